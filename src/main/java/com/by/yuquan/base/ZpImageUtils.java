/*
 * Shrinks an image file for upload in two passes. A power-of-two subsample chosen by sampleSize
 * keeps both sides at or above the requested size. JPEG quality then drops from 100 in steps of 10
 * until the output fits maxSizeKb or reaches 10. The result goes to a new file in the app cache
 * directory, and the source file is returned if decoding or writing fails.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 上传前压缩图片：按目标宽高采样缩小，再降低 JPEG 质量直到不超过 maxSizeKb。
 */
public class ZpImageUtils {

    /**
     * @param path      原图路径
     * @param reqWidth  目标宽（采样后不小于它）
     * @param reqHeight 目标高
     * @param maxSizeKb 压缩后最大 KB
     * @return 压缩后的文件（应用缓存目录里）；读不到原图时返回原文件
     */
    public static File compressImage(Context context, String path, int reqWidth, int reqHeight, int maxSizeKb) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in the dimensions without allocating pixels, giving
        // sampleSize the width and height it needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Integer division lets the output exceed the limit by up to 1023 bytes, and at quality 10
        // the loop stops even if the output is still too large.
        while (bytes.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        try {
            // The millisecond timestamp keeps names distinct. These files sit in the same cache
            // directory that CleanDataUtils measures and clears.
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bytes.writeTo(stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (Exception e) {
            return source;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // The size doubles while the next halving still meets both targets. For example, 4000x3000
        // for 1000x1000 gives 2, since 4 would bring the height down to 750.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}

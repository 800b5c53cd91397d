/*
 * Helpers for turning a photo file into an avatar thumbnail: read the EXIF rotation, rotate the
 * Bitmap, work out an integer shrink factor, scale, crop the centre square and save it as a JPEG
 * temp file. Each step is a separate instance method, so the caller chooses the order.
 * rotaingImageView recycles its input when it makes a new bitmap, so the old reference must not be
 * used afterwards.
 */
package com.by.yuquan.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 头像缩略图：按拍照方向旋转、粗缩放、居中裁成正方形、存成 JPEG 文件
 */
public class ImageThumbnail {

    /** 照片的旋转角度（0/90/180/270），读不到时为 0 */
    public int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation tags map to an angle. Mirrored or transposed
            // orientations and a missing tag all return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** 旋转图片 */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Any multiple of 360, including 0 and -360, returns the same bitmap untouched.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the input is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 缩小倍数：原图缩小后仍不小于目标宽高的最大整数倍，至少为 1
     */
    public int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        if (newWidth <= 0 || newHeight <= 0) {
            return 1;
        }
        // Integer division floors each ratio: 4000x3000 to 200x200 gives min(20, 15) = 15. A
        // source smaller than the target gives 0, which is raised to 1.
        int scale = Math.min(oldWidth / newWidth, oldHeight / newHeight);
        return Math.max(1, scale);
    }

    /** 缩放到指定宽高 */
    public Bitmap PicZoom(Bitmap bitmap, int width, int height) {
        // Both sizes are raised to at least 1 because createScaledBitmap rejects zero or negative
        // dimensions.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * 短边缩放到 edgeLength，再从中间裁出 edgeLength x edgeLength 的正方形
     */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == edgeLength && height == edgeLength) {
            return bitmap;
        }
        int shortEdge = Math.min(width, height);
        // For example, 400x300 with edge 100 scales by 100/300 to 133x100, then crops from x = 16,
        // y = 0. Math.max stops rounding from leaving a side under edgeLength, which would make
        // the crop fail.
        int scaledWidth = Math.max(edgeLength, Math.round((float) width * edgeLength / shortEdge));
        int scaledHeight = Math.max(edgeLength, Math.round((float) height * edgeLength / shortEdge));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        int x = (scaledWidth - edgeLength) / 2;
        int y = (scaledHeight - edgeLength) / 2;
        Bitmap result = Bitmap.createBitmap(scaled, x, y, edgeLength, edgeLength);
        // The intermediate is recycled only when it is neither the caller's bitmap nor the
        // returned one. The input bitmap is never recycled here.
        if (scaled != bitmap && scaled != result) {
            scaled.recycle();
        }
        return result;
    }

    /** 存成临时 JPEG 文件；失败返回 null */
    public File getFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // createTempFile picks a unique name in the default temp directory, so repeated calls
            // do not overwrite earlier thumbnails.
            File file = File.createTempFile("thumbnail", ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Reads a whole image file into memory and returns it as one Base64 string without line breaks. It
 * returns null when the file is missing, is not a regular file, or cannot be read.
 */
package com.by.yuquan.base;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 图片文件转 Base64 文字（不换行）
 */
public class ImageBase64 {

    /** 文件转 Base64；读不到时返回 null */
    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                // The whole file is buffered, and the Base64 text is about four thirds of its
                // size, so memory use grows with the image.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** 按路径转 Base64 */
    public static String getImageStr(String path) {
        // A null path returns null instead of reaching new File.
        return path == null ? null : fileToBase64(new File(path));
    }
}

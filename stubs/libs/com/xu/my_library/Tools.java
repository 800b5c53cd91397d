/*
 * Stand-in for the maker's share/save helper library (not served): only the members the app calls.
 * saveImageToSdCard downloads an image (through the app's shared OkHttpClient) and stores it as a
 * file in the pictures folder, announcing it to the media scanner. It blocks, so callers run it off
 * the UI thread.
 */
package com.xu.my_library;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.by.yuquan.base.HttpUitl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Tools {

    /**
     * Downloads url and writes it to a new file. Returns the file's path, or null when the url is
     * empty, the download fails, the answer is not an image or nothing could be written.
     */
    public static String saveImageToSdCard(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || "null".equals(url)) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        byte[] bytes;
        String ext = ".jpg";
        Response response = null;
        try {
            response = HttpUitl.getClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            MediaType type = body.contentType();
            if (type != null) {
                String t = type.type() + "/" + type.subtype();
                if (!"image".equals(type.type()) && !"application/octet-stream".equals(t)) {
                    return null;
                }
                if ("png".equals(type.subtype())) {
                    ext = ".png";
                } else if ("gif".equals(type.subtype())) {
                    ext = ".gif";
                } else if ("webp".equals(type.subtype())) {
                    ext = ".webp";
                }
            }
            bytes = body.bytes();
        } catch (Exception e) {
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String name = "img_" + System.currentTimeMillis() + "_" + Integer.toHexString(url.hashCode()) + ext;
        for (File dir : pictureDirs(context)) {
            if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                continue;
            }
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                file.delete();
                continue;
            }
            try {
                MediaScannerConnection.scanFile(context.getApplicationContext(),
                        new String[]{file.getAbsolutePath()}, null, null);
            } catch (Exception e) {
                // the file is saved even when the gallery isn't told
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    /** Public pictures folder first, then the app's own external and internal folders. */
    private static File[] pictureDirs(Context context) {
        File pub = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                pub = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        context.getPackageName());
            }
        } catch (Exception e) {
            pub = null;
        }
        return new File[]{pub, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                new File(context.getFilesDir(), "pictures")};
    }
}

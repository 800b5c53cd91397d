/*
 * Keeps one text file per key under data_cache in the app cache directory, named by the MD5 hex of
 * the key, so any key string becomes a fixed-length file name. getData and setData are
 * synchronized on the one shared instance, so calls made through it never overlap. setData stores
 * maps and lists as JSON via JsonUtils and other values as their String.valueOf text; getData
 * returns the raw text for the caller to parse.
 */
package com.by.yuquan.app.base;

import android.content.Context;

import com.by.yuquan.base.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * 接口数据缓存：每个 key 存一段 JSON 文本（应用缓存目录里的文件），调用方读出后用 JsonUtils 解析。
 * “清除缓存”会一并清掉。
 */
public class CacheUtils {

    private static final String DIR = "data_cache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheUtils instance;

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /** 读缓存，没有时返回 null */
    public synchronized String getData(Context context, String key) {
        // A null context or key, a missing file and any read error all give null, the same as
        // having no cache.
        if (context == null || key == null) {
            return null;
        }
        File file = file(context, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                // Bytes are decoded as UTF-8, matching how setData writes them.
                return new String(out.toByteArray(), UTF8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** 写缓存：map/list 存成 JSON，其它存成文字；data 为 null 时删除 */
    public synchronized void setData(Context context, String key, Object data) {
        if (context == null || key == null) {
            return;
        }
        File file = file(context, key);
        // A null value deletes the entry, so setData with null is the way to clear one key.
        if (data == null) {
            file.delete();
            return;
        }
        String text = (data instanceof Map || data instanceof List) ? JsonUtils.toJson(data) : String.valueOf(data);
        try {
            // Creates data_cache on the first write; the file is overwritten whole each time.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // On a failed write the file is deleted, so a partial file is not read back as cache.
            file.delete();
        }
    }

    private File file(Context context, String key) {
        return new File(new File(context.getCacheDir(), DIR), md5(key));
    }

    private static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(key.getBytes(UTF8));
            // %032x left-pads with zeros, so hashes with leading zero bytes still give 32 hex
            // digits; if MD5 fails, the key's hashCode text is used instead.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }
}

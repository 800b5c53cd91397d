/*
 * Turns a colour string from configuration into an ARGB int without throwing. formtColor strips
 * quotes and whitespace and sends rgb() or rgba() text to parseRgb. It widens short or hash-less
 * hex to the form Color.parseColor expects and maps any parse failure to DEFAULT_COLOR.
 */
package com.by.yuquan.base;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 把配置里的颜色文字转成颜色值。支持 #RGB、#RRGGBB、#AARRGGBB、rgb(r,g,b)、rgba(r,g,b,a) 和颜色名。
 * 配置常给出 "null"、空串或写错的值，这时返回透明色而不抛异常。
 */
public class ColorUtil {

    /** 无法识别时的颜色 */
    public static final int DEFAULT_COLOR = Color.TRANSPARENT;

    public static int formtColor(String color) {
        if (color == null) {
            return DEFAULT_COLOR;
        }
        // Quotes are removed wherever they appear, so a value copied with its JSON quotes still
        // parses.
        String c = color.replace("\"", "").trim();
        if (TextUtils.isEmpty(c) || "null".equalsIgnoreCase(c)) {
            return DEFAULT_COLOR;
        }
        try {
            String lower = c.toLowerCase();
            if (lower.startsWith("rgb")) {
                return parseRgb(lower);
            }
            // For example, #abc doubles each digit to #aabbcc, and a bare run of 6 or 8 hex digits
            // such as ff0000 just gains the leading #. Named colours pass through unchanged to
            // parseColor.
            if (c.startsWith("#") && c.length() == 4) {
                // #RGB -> #RRGGBB
                StringBuilder sb = new StringBuilder("#");
                for (int i = 1; i < 4; i++) {
                    sb.append(c.charAt(i)).append(c.charAt(i));
                }
                c = sb.toString();
            } else if (!c.startsWith("#") && (c.length() == 6 || c.length() == 8)
                    && c.matches("[0-9a-fA-F]+")) {
                c = "#" + c;
            }
            return Color.parseColor(c);
        } catch (Exception e) {
            return DEFAULT_COLOR;
        }
    }

    private static int parseRgb(String c) {
        int start = c.indexOf('(');
        int end = c.indexOf(')');
        // A missing bracket makes substring throw and too few parts index out of range. Both
        // exceptions are caught in formtColor and end as DEFAULT_COLOR.
        String[] parts = c.substring(start + 1, end).split(",");
        int r = clamp(Math.round(Float.parseFloat(parts[0].trim())));
        int g = clamp(Math.round(Float.parseFloat(parts[1].trim())));
        int b = clamp(Math.round(Float.parseFloat(parts[2].trim())));
        int a = 255;
        if (parts.length > 3) {
            // Alpha is a 0 to 1 fraction, so rgba(255,0,0,0.5) gives round(127.5) = 128. Every
            // channel outside 0..255 is clamped.
            a = clamp(Math.round(Float.parseFloat(parts[3].trim()) * 255));
        }
        return Color.argb(a, r, g, b);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}

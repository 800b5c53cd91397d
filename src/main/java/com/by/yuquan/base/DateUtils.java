/*
 * Formats timestamps and dates as text using the China locale.
 */
package com.by.yuquan.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    public static final String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";

    /**
     * 时间戳转文字。服务器给的是秒，也接受毫秒（大于 10^11 的按毫秒算）。
     */
    public static String longToString(long time, String pattern) {
        // Values below 10^11 in magnitude are taken as seconds, so 1500 becomes 1500000 ms. A
        // 13-digit millisecond value is used as it is.
        long millis = Math.abs(time) < 100000000000L ? time * 1000 : time;
        return DateToString(new Date(millis), pattern);
    }

    public static String DateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

/*
 * Checks whether text is an 11-digit mainland mobile number.
 */
package com.by.yuquan.base;

import java.util.regex.Pattern;

/**
 * 手机号格式检查
 */
public class PhoneUtil {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        // Surrounding spaces are trimmed first, so a number pasted with spaces still matches; null
        // returns false.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}

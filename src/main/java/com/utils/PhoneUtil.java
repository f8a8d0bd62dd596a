/*
 * Checks 11-digit mainland mobile numbers: "13812345678" passes, while "12812345678", spaces or a
 * +86 prefix fail.
 */
package com.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11位中国大陆手机号：1开头，第二位3-9
     */
    public static boolean isTelPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}

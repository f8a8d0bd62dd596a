/*
 * Null-tolerant string helpers: an empty check in which whitespace-only text such as " " still
 * counts as non-empty, plus a null fallback.
 */
package com.satsna.utils.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null或""为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * value为null时返回defaultValue
     */
    public static String ifNull(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}

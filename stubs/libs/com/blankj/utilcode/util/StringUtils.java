// Stand-in for AndroidUtilCode (com.blankj utilcode; the served versions lack the PermissionUtils API this app calls): the members this app calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a zero-length sequence. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

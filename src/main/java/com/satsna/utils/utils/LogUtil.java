/*
 * Writes error-level log lines under a fixed tag, a given tag, or the context's simple class name;
 * String.valueOf makes a null message print as "null".
 */
package com.satsna.utils.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 以context的类名作为tag
     */
    public static void e(Context context, String msg) {
        Log.e(context.getClass().getSimpleName(), String.valueOf(msg));
    }
}

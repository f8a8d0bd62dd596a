/*
 * Reads string settings from two sources: meta-data declared for the app, looked up through the
 * PackageManager, and keys of a JSONObject. Both methods return "" for most failures.
 */
package com.gartetix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置工具类
 */
public class ConfigUtils {
    //读取AndroidManifest中自定义配置的meta-data
    public static String getMetaData(Context context, String key) {
        //获取配置文件信息
        ApplicationInfo appInfo;
        // Stays "" when the package lookup fails or the app has no meta-data bundle.
        String value = "";
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // A missing key gives null rather than "". A non-String value gives its text.
                Object data = appInfo.metaData.get(key);
                value = data == null ? null : data.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getJsonValue(JSONObject jsonObject, String key) {
        // An absent key, a failed getString and a null value all give "", so callers never get
        // null from this method.
        if (!jsonObject.has(key)) {
            return "";
        }
        String value = "";
        try {
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            value = "";

        }
        if (value == null) {
            value = "";
        }
        return value;
    }
}

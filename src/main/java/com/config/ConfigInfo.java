/*
 * Holds app-wide settings: where downloads go, an optional debug entry class, and url(), which
 * rewrites request addresses when a local server is named in a JVM system property.
 */
package com.config;

import android.os.Environment;

/**
 * 全局配置
 */
public class ConfigInfo {
    /**
     * 下载目录：OkGo的FileCallback默认保存的目录（外部存储/download）
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/download";

    /**
     * 调试入口：非空时登录页直接跳转到此类（完整类名），发布版为空
     */
    public static String debugClass = "";

    /**
     * 本地服务器设置：JVM系统属性 tzhysd.server（HOST:PORT）。设置后，主机以 .example 结尾的请求改发到
     * http://HOST:PORT（路径和参数不变），ws:// 地址改发到 ws://HOST:(PORT+1)；未设置时原样返回。
     */
    public static String url(String url) {
        String server = System.getProperty("tzhysd.server");
        if (server == null || server.isEmpty() || url == null)
            return url;
        // Without a scheme separator the text is not treated as a URL and comes back unchanged.
        int s = url.indexOf("://");
        if (s < 0)
            return url;
        String scheme = url.substring(0, s).toLowerCase();
        int end = s + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0)
            end++;
        String host = url.substring(s + 3, end);
        String rest = url.substring(end);
        if (scheme.equals("ws")) {
            int colon = server.lastIndexOf(':');
            int port = Integer.parseInt(server.substring(colon + 1)) + 1;
            return "ws://" + server.substring(0, colon) + ":" + port + rest;
        }
        // Only http and https hosts ending in ".example" are redirected; any other address passes
        // through.
        if ((scheme.equals("http") || scheme.equals("https")) && host.toLowerCase().endsWith(".example"))
            return "http://" + server + rest;
        return url;
    }
}

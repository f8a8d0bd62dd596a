/*
 * Maps server image paths to full URLs on one image host.
 */
package com.utils;

/**
 * 网络地址
 */
public class HttpUtils {
    /**
     * 图片服务器地址
     */
    public static final String IMAGE_HOST = "https://images.example/";

    /**
     * 服务器相对路径转为图片地址，已是完整地址的原样返回
     */
    public static String getHttpImageUrl(String path) {
        if (path == null)
            return null;
        if (path.startsWith("http://") || path.startsWith("https://"))
            return path;
        // One leading slash is dropped to avoid a double slash: "/img/a.jpg" becomes IMAGE_HOST +
        // "img/a.jpg".
        return IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }
}

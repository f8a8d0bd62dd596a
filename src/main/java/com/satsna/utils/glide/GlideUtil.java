/*
 * Loads an image URL into an ImageView with Glide, showing placeholder until it arrives;
 * placeholder is a mutable static, so changing it affects every later load.
 */
package com.satsna.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tzhysd.app.R;

/**
 * Glide图片加载
 */
public class GlideUtil {
    /**
     * 加载中显示的占位图
     */
    public static int placeholder = R.mipmap.ic_launcher;

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }
}

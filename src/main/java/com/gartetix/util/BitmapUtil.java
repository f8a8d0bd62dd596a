package com.gartetix.util;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.blankj.utilcode.util.ImageUtils;
import com.tzhysd.app.R;

/**
 * 轨迹图标，由init()创建
 */
public class BitmapUtil {
    /**
     * 移动中的车辆（轨迹箭头）
     */
    public static BitmapDescriptor bmArrowPoint = null;
    /**
     * 轨迹起点
     */
    public static BitmapDescriptor bmStart = null;

    /**
     * 从应用的mipmap创建图标，和地图上其它图标一样缩放到100x100
     */
    public static void init() {
        bmArrowPoint = BitmapDescriptorFactory.fromBitmap(ImageUtils.scale(
                ImageUtils.getBitmap(R.mipmap.icon_clbg_iv), 100, 100));
        bmStart = BitmapDescriptorFactory.fromBitmap(ImageUtils.scale(
                ImageUtils.getBitmap(R.mipmap.icon_iv_sj4), 100, 100));
    }
}

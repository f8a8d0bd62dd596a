package com.gartetix.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * moveLocation ignores a null map; the methods that call the map do not check for one.
 */
public class BaiDuMapUtil {
    public static String tag = "BaiDuMapUtil";

    /**
     * 地图移动到对应的地理坐标点
     *
     * @param mBaiduMap
     * @param latitude
     * @param longitude
     */
    public static void moveLocation(BaiduMap mBaiduMap, double latitude, double longitude) {
        moveLocation(mBaiduMap, latitude, longitude, null);
    }

    public static void moveLocation(BaiduMap mBaiduMap, LatLng latLng, Float mapZoom) {
        moveLocation(mBaiduMap, latLng.latitude, latLng.longitude, mapZoom);
    }

    /**
     * Animated move. Zoom is set only when mapZoom is non-null, so null leaves zoom out of the new
     * status.
     */
    public static void moveLocation(BaiduMap mBaiduMap, double latitude, double longitude, Float mapZoom) {
        if (mBaiduMap == null) return;
        LatLng centerPoint = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(centerPoint);
        if (mapZoom != null) {
            builder.zoom(mapZoom);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 在地图的指定位置添加marker 并到达动画
     *
     * @param mBaiduMap
     * @param latitude
     * @param longitude
     * @param resId
     * @param width
     * @param height
     * @return
     */
    public static Marker addMarker(BaiduMap mBaiduMap, double latitude, double longitude, int resId, int width, int height) {
        return addMarker(mBaiduMap, latitude, longitude, resId, width, height, false, null, null);
    }

    /**
     * 在地图的指定位置添加marker 并到达动画
     *
     * @param mBaiduMap
     * @param latitude
     * @param longitude
     * @param resId
     * @param width
     * @param height
     * @param clickable      是否可点击
     * @param extraInfoBundle 点击后传递的参数
     * @return
     */
    public static Marker addMarker(BaiduMap mBaiduMap, double latitude, double longitude, int resId, int width, int height, boolean clickable, Bundle extraInfoBundle) {
        return addMarker(mBaiduMap, latitude, longitude, resId, width, height, clickable, extraInfoBundle, null);
    }

    /**
     * 在地图的指定位置添加marker 并到达动画
     *
     * @param mBaiduMap
     * @param latitude
     * @param longitude
     * @param resId
     * @param width
     * @param height
     * @param clickable      是否可点击
     * @param extraInfoBundle 点击后传递的参数
     * @return
     */
    public static Marker addMarker(BaiduMap mBaiduMap, double latitude, double longitude, int resId, int width, int height, boolean clickable, Bundle extraInfoBundle,Integer yOffset) {
        Marker mMarker;
        LatLng latLng = new LatLng(latitude, longitude);
        //构建Marker图标
        Bitmap oriBitmap = ImageUtils.getBitmap(resId);
        // The icon is scaled to width by height pixels before it is wrapped as a descriptor.
        Bitmap bitmap = ImageUtils.scale(oriBitmap, width, height);
        MarkerOptions options = new MarkerOptions()
                .position(latLng) //设置marker的位置
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)) //设置marker图标
                .draggable(false)  //设置手动拖拽
                .clickable(clickable)
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        // Null leaves yOffset unset.
        if(yOffset!=null){  //设置站位偏移
            options.yOffset(yOffset);
        }

        //在地图上添加Marker，并显示
        mMarker = (Marker) mBaiduMap.addOverlay(options);
        if (extraInfoBundle != null) {
            mMarker.setExtraInfo(extraInfoBundle);
        }
        return mMarker;
    }

    /**
     * 移除marker
     *
     * @param mark
     */
    public static void removeMarker(Marker mark) {
        // Accepts null, so a marker that was never created can be passed.
        if (mark != null) mark.remove();
    }

    /**
     * 创建可用infowindow 但不显示出来
     *
     * @param mBaiduMap
     * @param latitude
     * @param longitude
     * @param view
     * @param y
     */
    public static InfoWindow createInfoWindow(BaiduMap mBaiduMap, double latitude, double longitude, View view, int y) {
        // Does not use mBaiduMap. The window appears only once it is passed to showInfoWindow, and
        // y is the vertical offset given to InfoWindow.
        InfoWindow mInfoWindow = new InfoWindow(view, new LatLng(latitude, longitude), y);
        return mInfoWindow;
    }

    /**
     * 显示infowindowd组件
     *
     * @param mBaiduMap
     * @param latitude
     * @param longitude
     * @param view
     * @param y
     */
    public static InfoWindow showInfoWindow(BaiduMap mBaiduMap, double latitude, double longitude, View view, int y) {
        InfoWindow mInfoWindow = new InfoWindow(view, new LatLng(latitude, longitude), y);
        mBaiduMap.showInfoWindow(mInfoWindow);
        return mInfoWindow;
    }

    /**
     * 显示infowindow组件
     *
     * @param mBaiduMap
     * @param info
     */
    public static void showInfoWindow(BaiduMap mBaiduMap, InfoWindow info) {
        mBaiduMap.showInfoWindow(info);
    }

    /**
     * 显示多个infowindow组件
     *
     * @param mBaiduMap
     * @param infoWindowList
     */
    public static void showInfoWindows(BaiduMap mBaiduMap, List<InfoWindow> infoWindowList) {
        mBaiduMap.showInfoWindows(infoWindowList);
    }

    /**
     * 隐藏infowinfow组件
     *
     * @param mBaiduMap
     * @param info
     */
    public static void hideInfoWindow(BaiduMap mBaiduMap, InfoWindow info) {
        mBaiduMap.hideInfoWindow(info);
    }

    /**
     * 隐藏所有的组件
     *
     * @param mBaiduMap
     */
    public static void hideInfoWindow(BaiduMap mBaiduMap) {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * 缩放到指定的范围
     *
     */
    public static void autoZoom(BaiduMap mBaiduMap, List<LatLng> latLngList) {
        // A null or empty list returns without changing the map.
        if (latLngList == null || latLngList.size() == 0) return;
        //构造地图状态
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLngList);
        // Adds 50 dp of padding on each side, e.g. 100 px at density 2, which keeps edge points
        // off the border.
        int padding = SizeUtils.dp2px(50);
        // Applied with setMapStatus, so unlike moveLocation this change is not animated.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), padding, padding,
                padding, padding);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }


}

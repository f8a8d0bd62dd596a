/*
 * Computes the great-circle distance between two points with the haversine formula on a sphere of
 * radius 6378.137 km, returning meters.
 */
package com.gartetix.util;

/**
 * 计算两个地理坐标点之间相距的距离
 */
public class LocationUtils {
    private static double EARTH_RADIUS = 6378.137;//地球近似半径

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s =
                2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        // Rounds kilometers to four decimals before converting. One degree of latitude gives
        // 0.0174533 rad × 6378.137 = 111.3195 km, so 111319.5 m.
        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;
        return s;

    }



}

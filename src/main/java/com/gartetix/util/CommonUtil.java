package com.gartetix.util;

import com.baidu.mapapi.model.LatLng;

/**
 * 轨迹几何计算。直线以纬度为y、经度为x：latitude = slope * longitude + interception
 */
public class CommonUtil {
    /**
     * 小箭头每步移动的距离（度）
     */
    private static final double DISTANCE = 0.0001;

    /**
     * 经纬度都为0的点（无效定位）
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }

    /**
     * 两点连线的斜率；南北方向（经度相同）返回Double.MAX_VALUE
     */
    public static double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude)
            return Double.MAX_VALUE;
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }

    /**
     * 过point、斜率为slope的直线在纬度轴上的截距
     */
    public static double getInterception(double slope, LatLng point) {
        return point.latitude - slope * point.longitude;
    }

    /**
     * 从fromPoint指向toPoint的方向：自正北起逆时针的角度（Marker.setRotate的方向），0到360
     */
    public static double getAngle(LatLng fromPoint, LatLng toPoint) {
        double heading = Math.toDegrees(Math.atan2(toPoint.longitude - fromPoint.longitude,
                toPoint.latitude - fromPoint.latitude));
        double angle = (360 - heading) % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * 沿斜率为slope的直线移动DISTANCE时纬度的变化量（正数）；南北方向或东西方向都取DISTANCE
     */
    public static double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0)
            return DISTANCE;
        return Math.abs(DISTANCE * slope / Math.sqrt(1 + slope * slope));
    }
}

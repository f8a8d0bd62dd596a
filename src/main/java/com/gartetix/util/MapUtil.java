/*
 * Process-wide singleton wrapping one Baidu MapView for live tracking and history display. init
 * must run first to bind the map. updateStatus and addMarker then centre the map once and move a
 * single arrow marker, while drawHistoryTrack draws a polyline with optional start and end markers
 * and fits the camera to it. mapStatus, mMoveMarker, lastPoint and polylineOverlay are the shared
 * state; clear resets them and nulls baiduMap, so drawing calls need a fresh init afterwards.
 * Static helpers convert between trace-service and map coordinates.
 */
package com.gartetix.util;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;
import com.blankj.utilcode.util.ImageUtils;

import java.util.List;

public class MapUtil {
    /**
     * Created eagerly and never replaced, so every caller of getInstance shares the same map,
     * marker and polyline state.
     */
    private static MapUtil INSTANCE = new MapUtil();
    /**
     * The last camera status set through setMapStatus or animateMapStatus; updateStatus uses null
     * here to recognise the first fix.
     */
    private MapStatus mapStatus = null;
    private Marker mMoveMarker = null;
    public MapView mapView = null;
    public BaiduMap baiduMap = null;
    public LatLng lastPoint = null; // 记录上个点坐标
    public Overlay polylineOverlay = null; // 轨迹覆盖物实例

    private MapUtil() {
    }

    /**
     * 获取实例
     *
     * @return MapUtil
     */
    public static MapUtil getInstance() {
        return INSTANCE;
    }

    public void init(MapView mapView) {
        this.mapView = mapView;
        baiduMap = mapView.getMap(); // 初始化地图
    }

    /**
     * 页面暂停时
     */
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 页面开始时
     */
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * The marker and the polyline are removed before baiduMap.clear. Nulling baiduMap turns
     * updateStatus into a no-op until init runs again, and methods that use baiduMap without a
     * null check need that init too.
     */
    public void clear() {
        lastPoint = null;
        if (mMoveMarker != null) {
            mMoveMarker.remove();
            mMoveMarker = null;
        }
        if (polylineOverlay != null) {
            polylineOverlay.remove();
            polylineOverlay = null;
        }
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        mapStatus = null;
    }

    /************************************** 坐标转化 *********************************/
    /**
     * 方法功能： 轨迹坐标转为地图坐标
     *
     * @param tl 轨迹点
     * @return 地图点
     */
    public static LatLng convertTraceLocation2Map(TraceLocation tl) {
        if (tl == null) {
            return null;
        }
        double latitude = tl.getLatitude();
        double longitude = tl.getLongitude();

        // 纠正错误坐标点
        if (Math.abs(latitude - 0.0) < 0.000001 && Math.abs(longitude - 0.0) < 0.000001) {
            return null;
        }

        LatLng traceLatLng = new LatLng(latitude, longitude);
        LatLng mapLatLng = traceLatLng;
        // Only WGS84 points go through the GPS-to-Baidu converter; points in any other coordinate
        // type are returned unchanged.
        if (CoordType.wgs84 == tl.getCoordType()) {
            // 轨迹坐标转为百度坐标
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(traceLatLng);
            // 返回百度坐标
            mapLatLng = converter.convert();
        }
        return mapLatLng;
    }

    /**
     * 方法功能： 地图坐标转为轨迹坐标
     *
     * @param position 地图点
     * @return 轨迹点
     */
    public static com.baidu.trace.model.LatLng convertMap2Trace(LatLng position) {
        // Copies latitude and longitude into the trace model type without any datum conversion; a
        // null position throws NullPointerException.
        return new com.baidu.trace.model.LatLng(position.latitude, position.longitude);
    }

    /**
     * 方法功能： 轨迹坐标转为地图坐标
     *
     * @param traceLatLng 轨迹点
     * @return 地图点
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        return new LatLng(traceLatLng.latitude, traceLatLng.longitude);
    }

    /**
     * 动态更新定位结果状态
     *
     * @param point      地图点
     * @param isAddPoint 是否添加坐标点
     */
    public void updateStatus(LatLng point, boolean isAddPoint) {
        if (baiduMap == null || point == null) {
            return;
        }

        // 首次定位
        if (mapStatus == null) {
            // Only the first fix centres the map, at zoom 15 without animation. Because that sets
            // mapStatus, later fixes leave the camera where it is.
            setMapStatus(point, 15.0f);
        }

        // 添加坐标点
        if (isAddPoint) {
            addMarker(point);
        }
    }


    /**
     * 方法功能： 在地图上添加覆盖物（marker）
     *
     * @param position 坐标点
     * @param icon     图标
     * @param extra    信息
     * @return Marker
     */
    public Marker addOverlay(LatLng position, BitmapDescriptor icon, Bundle extra) {
        // 在地图上添加marker，并显示
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .icon(icon)
                .zIndex(9)
                .draggable(true);
        // The cast relies on MarkerOptions producing a Marker overlay; extra is attached only when
        // non-null.
        Marker marker = (Marker) baiduMap.addOverlay(options);

        if (extra != null) {
            marker.setExtraInfo(extra);
        }
        return marker;
    }

    /**
     * 方法功能： 在地图上 复杂覆盖物（marker动画）
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param resId     图标资源ID
     * @param width     宽度
     * @param height    高度
     * @return 地图覆盖物
     */
    private Marker addOverlay(float latitude, float longitude, int resId, int width, int height) {
        // The float coordinates are widened into a LatLng, and the icon is scaled to width by
        // height pixels. The marker grows in when it appears, and its extra info always maps
        // "info" to the string "mapInfoBean".
        LatLng point = new LatLng(latitude, longitude);
        Bitmap bitmap = ImageUtils.scale(ImageUtils.getBitmap(resId), width, height);
        //在地图上添加Marker，并显示
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker marker = (Marker) baiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", "mapInfoBean");
        marker.setExtraInfo(bundle);
        return marker;
    }

    /**
     * 方法功能： 添加一个灰色小箭头
     *
     * @param position 轨迹坐标
     */
    public void addMarker(LatLng position) {
        // The first call only creates the marker. The second call stores lastPoint and jumps
        // there. Once lastPoint is set, later calls animate from lastPoint through moveLooper,
        // and the new position becomes lastPoint.
        if (mMoveMarker == null) {
            // 添加车头灰色覆盖物
            mMoveMarker = addOverlay(position, BitmapUtil.bmArrowPoint, null);
            return;
        } else {
            if (lastPoint != null) {
                // 移动灰色覆盖物
                moveLooper(position);
                // lastPoint is updated only after moveLooper, because moveLooper reads lastPoint
                // as the start of the movement.
                lastPoint = position;
            } else {
                // 设置当前点
                lastPoint = position;
                mMoveMarker.setPosition(position);
            }
        }
    }

    /**
     * 方法功能： 移动小箭头
     *
     * @param point 目标点
     */
    public void moveLooper(LatLng point) {
        // 设置起始位置
        mMoveMarker.setPosition(lastPoint);

        // 获取最新的角度并设置方向
        double direction = CommonUtil.getAngle(lastPoint, point);
        // Requires mMoveMarker and lastPoint to be set, as addMarker ensures; the marker is turned
        // toward point before stepping.
        mMoveMarker.setRotate((float) direction);

        //  获取两个点到斜率
        double slope = CommonUtil.getSlope(lastPoint, point);
        //是不是正向的标示
        boolean isReverse = (lastPoint.latitude > point.latitude);
        //获取截距
        double intercept = CommonUtil.getInterception(slope, lastPoint);

        // Latitude is the stepping axis. When isReverse (moving to a lower latitude), the step
        // from getXMoveDistance is subtracted as is, otherwise its negation is. With a positive
        // step, j therefore falls toward a lower target and rises toward a higher one.
        double xMoveDistance = isReverse ? CommonUtil.getXMoveDistance(slope) : -1 * CommonUtil.getXMoveDistance(slope);

        // 循环设置当前点
        /**
         * 给定固定时间点（速度）
         * 给x增量，y设置固定值
         */
        for (double j = lastPoint.latitude; (j > point.latitude) == isReverse; j = j - xMoveDistance) {
            // Each pass computes the point on the line at latitude j and moves the marker there.
            // The loop stops once j reaches or passes point.latitude, and every position is set
            // within one synchronous run.
            LatLng latLng = null;
            // A slope equal to Double.MAX_VALUE is the vertical-line case, where longitude is held
            // at lastPoint.longitude; otherwise the line equation is solved for longitude from j
            // and intercept.
            if (slope != Double.MAX_VALUE) {
                //点斜式方程 y1 = (x2-x1)k +y1
                latLng = new LatLng(j, (j - intercept) / slope);
            } else {
                latLng = new LatLng(j, lastPoint.longitude);
            }
            mMoveMarker.setPosition(latLng);
        }
    }

    /**
     * 方法功能： 绘制历史轨迹
     *
     * @param points     轨迹地图坐标集
     * @param sortType   排序方式（升序/降序）
     * @param startResId 起点图标
     * @param endResId   终点图标
     * @param width      图标宽度
     * @param height     图标高度
     */
    public void drawHistoryTrack(final List<LatLng> points, final SortType sortType, Integer startResId, Integer endResId, int width, int height) {
        // A null or empty list removes only the polyline; start and end markers from earlier calls
        // are not tracked here and stay until baiduMap.clear.
        if (points == null || points.size() == 0) {
            if (polylineOverlay != null) {
                polylineOverlay.remove();
                polylineOverlay = null;
            }
            return;
        }

        // A single point gets the bmStart marker and an animated zoom to 18, and the existing
        // polyline is left in place.
        if (points.size() == 1) {
            int index = 0;
            // 覆盖物选项
            MarkerOptions options = new MarkerOptions().position(points.get(index)).icon(BitmapUtil.bmStart).zIndex(9).draggable(true);
            // 地图上添加覆盖物
            baiduMap.addOverlay(options);

            //定义地图状态
            animateMapStatus(points.get(index), 18.0f);
            return;
        }

        LatLng startPoint;
        LatLng endPoint;
        // asc treats the first element as the start and the last as the end, and any other sort
        // type swaps them. The polyline itself always follows list order.
        if (sortType == SortType.asc) {
            startPoint = points.get(0);
            endPoint = points.get(points.size() - 1);
        } else {
            startPoint = points.get(points.size() - 1);
            endPoint = points.get(0);
        }


        // 覆盖物选项位置
        if (startResId != null) {
            // Icons are loaded from the resource id and scaled to width by height pixels; a null
            // id skips that marker.
            Bitmap startBitmap = ImageUtils.scale(ImageUtils.getBitmap(startResId), width, height);
            MarkerOptions startOptions = new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromBitmap(startBitmap)).zIndex(9).draggable(true);
            // 地图上添加覆盖物
            baiduMap.addOverlay(startOptions);
        }

        // 覆盖物选项位置
        if (endResId != null) {
            Bitmap endBitmap = ImageUtils.scale(ImageUtils.getBitmap(endResId), width, height);
            // 覆盖物选项
            MarkerOptions endOptions = new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromBitmap(endBitmap)).zIndex(9).draggable(true);
            // 地图上添加覆盖物
            baiduMap.addOverlay(endOptions);
        }

        BitmapDescriptor blueArrow = BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png");

        // 添加纹理绘制覆盖物选项
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(18)
                .customTexture(blueArrow)
                .points(points); // 点集合

        // 地图上添加覆盖物，替换上一次的轨迹
        if (polylineOverlay != null)
            polylineOverlay.remove();
        // Stored so that the next draw, an empty list or clear can remove it, which keeps at most
        // one track polyline from this class on the map.
        polylineOverlay = baiduMap.addOverlay(polylineOptions);

        // 可视化百度地图
        animateMapStatus(points);
    }

    /**
     * 方法功能： 可视化地图状态
     *
     * @param points 集合
     */
    public void animateMapStatus(List<LatLng> points) {
        // 地图状态 ，其中一种是可视化视野
        if (points != null && !points.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : points) {
                builder.include(p);
            }
            // Every point is included in the bounds, so the animated camera frames the whole
            // track.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            baiduMap.animateMapStatus(update);
        }
    }

    /**
     * 方法功能： 定位到当前点
     *
     * @param point 点
     * @param zoom  缩放级别
     */
    public void animateMapStatus(LatLng point, float zoom) {
        // 地图状态 另外一种是定位当前点
        mapStatus = new MapStatus.Builder().target(point).zoom(zoom).build();
        // Records the new status in mapStatus, which also stops updateStatus from re-centring
        // later.
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(update);
    }

    /**
     * 方法功能： 定位到当前点
     *
     * @param point 点
     */
    public void animateMapStatus(LatLng point) {
        // 地图状态 另外一种是定位当前点
        mapStatus = new MapStatus.Builder().target(point).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(update);
    }

    /**
     * 方法功能： 设置地图状态（无动画）
     *
     * @param point 定位点
     * @param zoom  缩放级别
     */
    public void setMapStatus(LatLng point, float zoom) {
        // Same as animateMapStatus with a zoom, but applied at once without animation.
        mapStatus = new MapStatus.Builder().target(point).zoom(zoom).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(update);
    }

    /**
     * 方法功能： 设置地图状态（无动画）
     *
     * @param point 定位点
     */
    public void setMapStatus(LatLng point) {
        mapStatus = new MapStatus.Builder().target(point).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(update);
    }

    /**
     * 方法功能： 刷新地图状态（缩放级别减一）
     */
    public void refresh() {
        // Re-centres on the current target one zoom level out, without animation; e.g. zoom 15
        // becomes 14. baiduMap must be bound.
        setMapStatus(baiduMap.getMapStatus().target, baiduMap.getMapStatus().zoom - 1);
    }
}

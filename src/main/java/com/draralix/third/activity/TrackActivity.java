/*
 * Shows an order's route and its drivers on a map: a start marker at the supplier coordinates and
 * an end marker at the coordinates passed in the launching intent, plus one live marker per
 * driver. onCreate reads the extras, sets up the map and the device-location layer, binds
 * TraceService and sends the first driver-list request through getData. The first non-empty
 * response adds the two route markers, fits the map to them and starts a timer that, every 5 s on
 * the main thread, requests the list again and asks the service for the latest positions of the
 * ids in driverList. Those positions create or move markers kept in markerMap by driver id, and
 * tapping one opens a single shared info window filled from driverInfoList.
 */
package com.draralix.third.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.gartetix.MyOrientationListener;
import com.gartetix.service.TraceService;
import com.gartetix.util.BaiDuMapUtil;
import com.gartetix.util.MapUtil;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.DateUtils;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.bean.TrackActivityInfo;
import com.tzhysd.app.R;
import com.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TrackActivity extends BaseActivity {
    @BindView(R.id.map_view)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private MapUtil mapUtil = null;
    private double mLatitude;
    private double mLongitude;

    private boolean isFirstIn = true;               //是否第一次定位，第一次定位显示全图
    private LocationClient mLocationClient;
    private BaiDuLocationListener baiDuLocationListener;
    private MyLocationConfiguration.LocationMode locationMode;

    private BitmapDescriptor myLocationIcon; // 定位图标

    private MyOrientationListener myOrientationListener;
    /**
     * Latest heading from the orientation sensor, sent as the direction of each location fix.
     */
    private float myCurrentX;


    private LayoutInflater inflater;
    /**
     * Created on the first non-empty query and reused for every later one.
     */
    TraceService.GetOtherUserRealTimePositionListener otherUserListener;
    TraceService traceService;
    /**
     * Created once and kept, so the same connection object is passed to both bind and unbind.
     */
    ServiceConnection traceConn;

    /**
     * Created while the activity is built on the main thread, so runnables posted to it run there.
     */
    Handler handler = new Handler();

    /**
     * Driver id to map marker, holding only drivers seen in a successful position response.
     */
    Map<String, Marker> markerMap = new HashMap<>();
    /**
     * Driver ids from the latest non-empty list response; the timer polls these ids, and
     * removeMarker uses them to find markers to drop.
     */
    List<String> driverList = new ArrayList<>();

    InfoWindow infoWindow;
    /**
     * Tracks whether the window is on screen, so showInfoWindow knows whether to show it again.
     */
    boolean isShowInfoWindow = false;
    /**
     * The driver id (entity name) whose details the info window shows.
     */
    String infoWindowDriver;
    TextView tv_model;
    TextView tv_cube;
    TextView tv_name;
    LinearLayout ll_kscf;
    /**
     * Created by startTimer and cancelled in onDestroy.
     */
    Timer timer;

    /**
     * Ensures the route markers, the first zoom and the timer are set up only on the first
     * non-empty response.
     */
    boolean isFirstGetData = true;
    int order_id;
    /**
     * End point of the route; the supplier pair below is its start point.
     */
    double latitude;
    double longitude;
    double supplier_latitude;
    double supplier_longitude;
    StringCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_track);
        initSystemBar(R.color.background_white,true);
        // Must follow setContentView, because binding looks the map view up in the inflated
        // layout.
        ButterKnife.bind(this);
        // init must run before getData, which needs order_id, and initBaiDuMap before
        // initLocation, which uses mBaiduMap.
        init();
        initBaiDuMap();
        initLocation();
        bindTraceService();
        getData();
    }
    @OnClick(R.id.Return)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.Return:
               finish();
                break;
        }
    }
    private void init() {
        inflater = getLayoutInflater();
        // Requires the intent to carry extras; a missing or non-numeric coordinate string makes
        // parseDouble throw.
        order_id = getIntent().getExtras().getInt("order_id");
        latitude=Double.parseDouble(getIntent().getExtras().getString("latitude"));
        longitude=Double.parseDouble(getIntent().getExtras().getString("longitude"));
        supplier_longitude=Double.parseDouble(getIntent().getExtras().getString("supplier_longitude"));
        supplier_latitude=Double.parseDouble(getIntent().getExtras().getString("supplier_latitude"));
        // Location updates are started in onStart whether or not this request is granted; a denial
        // only shows a toast.
        PermissionHelper.requestLocationPermissions(context, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                ToastUtil.shortshow(context,"委授予定位权限,无法定位");
            }
        });
    }

    /**
     * 初始化百度地图 设置缩放级别、指南针等
     */
    private void initBaiDuMap() {
        mapUtil = MapUtil.getInstance();
        mapUtil.init(mMapView);
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(11.0f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // 显示缩放控件
        mMapView.showZoomControls(true);

        // Enables the compass from the handler 1000 ms after setup rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.getUiSettings().setCompassEnabled(true);
            }
        }, 1000);

        // The marker's "name" extra is matched against driver ids; the start and end markers have
        // none. Returning false leaves the map's default click handling in place.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng ll = marker.getPosition();
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null)
                    return false;
                String driver = bundle.getString("name");
                TrackActivityInfo info = getDriverInfo(driver);
                if (info == null)
                    return false;
                // Remembered so each poll can move the window along with this driver's marker.
                infoWindowDriver = driver;
                // The window opens at the marker's position when it was tapped; later polls move
                // it.
                showInfoWindow(info.getDriver(),info.getModel(),info.getAmount(), ll.latitude, ll.longitude);
                return false;
            }
        });
    }

    private void initLocation() {
        // 定位模式
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocationClient = new LocationClient(context);
        baiDuLocationListener = new BaiDuLocationListener();
        mLocationClient.registerLocationListener(baiDuLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // 设置需要地址信息
        option.setIsNeedAddress(true);

        // 不打开GPS
        option.setOpenGps(false);
        // 设置发起定位请求的时间间隔，单位为ms
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);

        // Uses the same image, scaled to 100 by 100, as the driver markers.
        myLocationIcon = BitmapDescriptorFactory.fromBitmap(ImageUtils.scale(ImageUtils.getBitmap(R.mipmap.icon_clbg_iv),100,100));

        //设置定位图标
        MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, myLocationIcon);
        mBaiduMap.setMyLocationConfiguration(configuration);

        // 初始化myOrientation监听
        myOrientationListener = new MyOrientationListener(context);
        //通过接口回调来实现实时方向的改变
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                myCurrentX = x;
            }
        });

        // 设置地图定位图层的点击监听器接口
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                LogUtil.e(tag, "地图定位图标点击事件");
                // Returning false handles nothing here; the tap is only logged.
                return false;
            }
        });

    }


    /**
     * Queries the service for the given drivers; an empty or null list skips the query and clears
     * every marker and the info window.
     */
    public void getOtherUserRealTimePosition(List<String> entityNames) {
        if (ListUtil.isEmpty(entityNames)) {
            removeMarker(null);
            return;
        }
        if (otherUserListener == null) {
            otherUserListener = new TraceService.GetOtherUserRealTimePositionListener() {
                @Override
                public void callBack(EntityListResponse response) {
                    // A non-zero status counts as failure and clears all markers, so stale
                    // positions are not left on the map.
                    if (response.status != 0) {
                        LogUtil.e(tag,"查询失败:" + response.toString());
                        removeMarker(null);
                        return;
                    }
                    List<EntityInfo> list = response.getEntities();
                    // Runs before the update loop, so drivers missing from this response lose
                    // their marker first.
                    removeMarker(list);
                    if (ListUtil.isEmpty(list)) {
                        ToastUtil.shortshow(context, "未查询到位置信息");
                        return;
                    }

                    for (int i = 0; i < list.size(); i++) {
                        EntityInfo entityInfo = list.get(i);
                        String entityName = entityInfo.getEntityName();
                        LatestLocation latestLocation = entityInfo.getLatestLocation();
                        long loc_time = latestLocation.getLocTime() * 1000;// getLocTime()获得的是秒 要乘1000
                        com.baidu.trace.model.LatLng info_latLng = latestLocation.getLocation();
                        LogUtil.e(tag, "getOtherUserRealTimePosition=" + entityName + "=最后一次定位时间=" + DateUtils.formatDate(new Date(loc_time), "yyyy-MM-dd HH:mm:ss") + "=" + info_latLng.getLatitude() + "=" + info_latLng.getLongitude());
                        // Creates the marker the first time a driver appears, then only moves it.
                        updateMarkerPosition(entityName, info_latLng);
                        //有infowindow显示时更新其所示司机的infowindow位置
                        if (isShowInfoWindow && entityName.equals(infoWindowDriver)){
                            infoWindow.setPosition(new LatLng(info_latLng.getLatitude(), info_latLng.getLongitude()));
                        }
                    }


                }
            };
        }

        LogUtil.e(tag, "发起查询=" + entityNames.toString());
        // Until onServiceConnected has run, traceService is null and the query is skipped; the
        // next timer tick tries again.
        if (traceService != null) {
            traceService.getOtherUserRealTimePosition(entityNames, otherUserListener);
        }
    }

    /**
     * New markers carry the driver id under "name", which the marker click listener reads to find
     * the driver's details.
     */
    private void updateMarkerPosition(String entityName, com.baidu.trace.model.LatLng latLng) {
        Marker marker = markerMap.get(entityName);
        if (marker == null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", entityName);
            Marker addMarker = BaiDuMapUtil.addMarker(mBaiduMap, latLng.getLatitude(), latLng.getLongitude(), R.mipmap.icon_clbg_iv,100,100,true,bundle,30);
            // Raises the new marker above markers added earlier.
            addMarker.setToTop();
            markerMap.put(entityName, addMarker);
        } else {
            marker.setPosition(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        }
    }

    /**
     * With an empty or null list it removes every marker and hides the window; otherwise it
     * removes only markers of ids in driverList that are absent from the list.
     */
    public void removeMarker(List<EntityInfo> list) {
        if (ListUtil.isEmpty(list)) {
            if (markerMap.size() == 0) {
                return;
            }
            // Markers are removed while iterating, and the map is cleared only after the loop,
            // since changing it inside the loop would throw ConcurrentModificationException.
            for (String name : markerMap.keySet()) {
                Marker marker = markerMap.get(name);
                BaiDuMapUtil.removeMarker(marker);
            }
            markerMap.clear();
            BaiDuMapUtil.hideInfoWindow(mBaiduMap, infoWindow);
            isShowInfoWindow = false;
        } else {
            // Example: driverList holds A and B and the response holds only A, so B's marker is
            // removed and A's stays.
            for (String name : driverList) {
                boolean isExist = false;
                for (EntityInfo entityInfo : list) {
                    String entityName = entityInfo.getEntityName();
                    if (entityName.equals(name))
                        isExist = true;
                }
                if (!isExist) {
                    if (markerMap.containsKey(name)) {
                        Marker marker = markerMap.get(name);
                        BaiDuMapUtil.removeMarker(marker);
                        markerMap.remove(name);
                        // 信息窗口尚未创建时 tv_name 为空
                        String nameInfoWindow = tv_name == null ? null : tv_name.getText().toString();
                        // The window is hidden only when its name text matches the removed id.
                        if (!StringUtils.isEmpty(nameInfoWindow)&& name.equals(nameInfoWindow)){
                            BaiDuMapUtil.hideInfoWindow(mBaiduMap, infoWindow);
                            isShowInfoWindow = false;
                        }
                    }

                }
            }
        }
    }

    /**
     * The view is inflated and the window created on the first call only. Later calls reuse them,
     * updating the texts and moving the window, and show it again once it was closed.
     */
    public void showInfoWindow(String driver,String model,String cube,double latitude,double longitude){
        if (infoWindow==null){
            View view = inflater.inflate(R.layout.bai_du_map_info_window_4, null);
            tv_name = view.findViewById(R.id.tv_name);
            tv_model = view.findViewById(R.id.tv_model);
            tv_cube = view.findViewById(R.id.tv_cube);
            ll_kscf = view.findViewById(R.id.ll_kscf);
            // Tapping this area hides the window; the next marker tap shows it again.
            ll_kscf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaiDuMapUtil.hideInfoWindow(mBaiduMap, infoWindow);
                    isShowInfoWindow = false;
                }
            });
            infoWindow = BaiDuMapUtil.createInfoWindow(mBaiduMap, latitude, longitude, view, 0);
            BaiDuMapUtil.showInfoWindow(mBaiduMap, infoWindow);
        } else if (!isShowInfoWindow) {
            BaiDuMapUtil.showInfoWindow(mBaiduMap, infoWindow);
        }
        tv_name.setText(driver);
        // A comma is appended to the model text.
        tv_model.setText(model+",");
        tv_cube.setText(cube);
        infoWindow.setPosition(new LatLng(latitude, longitude));
        isShowInfoWindow = true;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; traceService is set later,
     * asynchronously, in onServiceConnected.
     */
    public void bindTraceService() {
        if (traceConn == null) {
            traceConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtil.e(tag, "TraceService绑定成功");
                    // The cast requires the binder returned by TraceService itself.
                    TraceService.TraceServiceBind binder = (TraceService.TraceServiceBind) service;
                    traceService = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.e(tag, "TraceService解绑成功");
                    traceService = null;
                }
            };
        }
        Intent bindIntent = new Intent(this, TraceService.class);
        bindService(bindIntent, traceConn, BIND_AUTO_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so location updates and the sensor only run while the activity is
        // visible.
        mBaiduMap.setMyLocationEnabled(true);
        // The client may already be running; only a stopped client is started.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // 开启方向传感器
        myOrientationListener.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        // 关闭方向传感器
        myOrientationListener.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil.e(tag, "onDestroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Unbinds only while connected; after onServiceDisconnected has cleared traceService, no
        // unbind is made.
        if (traceService != null) {
            unbindService(traceConn);
        }
        // Markers are cleared before the MapView is destroyed, and mapUtil is cleared after it.
        mBaiduMap.clear();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mapUtil.clear();
        super.onDestroy();
    }

    /**
     * Receives a fix about every 5000 ms, as set by the scan span, and moves the location layer to
     * it.
     */
    private class BaiDuLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(myCurrentX)
                    .accuracy(bdLocation.getRadius())
                    .latitude(mLatitude)
                    .longitude(mLongitude).build();

            //设置定位数据
            mBaiduMap.setMyLocationData(locData);

            // On the first fix the map is fitted to the route markers; if the driver list has not
            // arrived yet, both markers are null and autoZoom gets an empty list.
            if (isFirstIn) {
                isFirstIn = false;
                autoZoom();
            }

        }

    }

    /**
     * Posts the driver-list request for this order; the callback is created once and reused by
     * every timer tick.
     */
    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject resp = JSON.parseObject(response.body());
                    // A true result from onResult ends handling of this response.
                    if (onResult(resp)) return;
                    JSONArray body = resp.getJSONArray("body");
                    // Replaces the previous list, which getDriverInfo then searches.
                    driverInfoList = JSON.parseArray(body.toJSONString(),TrackActivityInfo.class);
                    // An empty list adds the route markers and returns before driverList is
                    // touched, so polling continues with the previous ids.
                    if (ListUtil.isEmpty(driverInfoList)){
                        endMarker = BaiDuMapUtil.addMarker(mBaiduMap,latitude,longitude, R.mipmap.icon_iv_sj2,100,100);
                        startMarker = BaiDuMapUtil.addMarker(mBaiduMap,supplier_latitude,supplier_longitude, R.mipmap.icon_iv_sj4,100,100);
                        ToastUtil.shortshow(context,"暂无运输中的司机");
                        return;
                    }
                    // Rebuilt from scratch, so ids dropped by the server stop being polled.
                    driverList.clear();
                    for (TrackActivityInfo info : driverInfoList){
                        driverList.add(info.getDriver_id());
                    }

                    if (isFirstGetData){
                        isFirstGetData = false;
                        endMarker = BaiDuMapUtil.addMarker(mBaiduMap,latitude,longitude, R.mipmap.icon_iv_sj2,100,100);
                        startMarker = BaiDuMapUtil.addMarker(mBaiduMap,supplier_latitude,supplier_longitude, R.mipmap.icon_iv_sj4,100,100);
                        autoZoom();
                        startTimer();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // The token from the shared preferences and the order id are sent as query parameters, and
        // the request is tagged with this activity.
        OkGo.<String>post("https://api.example/test_api/OtherUser/driver_name" + "?token=" + sp.getString("token", "")+ "&order_id=" + order_id)
                .tag(this)
                .execute(callback);
    }

    /**
     * Linear search that returns the first entry whose driver id matches, or null when the id is
     * empty, the list is empty or not loaded, or nothing matches.
     */
    public TrackActivityInfo getDriverInfo(String driver_id){
        if (StringUtils.isEmpty(driver_id))
        return null;
        if (ListUtil.isEmpty(driverInfoList))
        return null;
        TrackActivityInfo temp = null;
        for (int i = 0 ; i < driverInfoList.size() ; i++){
            TrackActivityInfo info = driverInfoList.get(i);
            if (info.getDriver_id().equals(driver_id)){
                temp = info;
                break;
            }
        }
        return temp;
    }

    /**
     * Each call schedules another task on the same timer, so it is only called behind
     * isFirstGetData. With delay 0, the first run starts at once, then every 5000 ms, posted from
     * the timer thread to the main thread.
     */
    public void startTimer(){
        if (timer==null){
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The poll runs on the main thread, where driverList and the markers are kept.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        getOtherUserRealTimePosition(driverList);
                    }
                });
            }
        };
        int delay = 0;

        int period = 5 * 1000;

        timer.schedule(task, delay, period);

    }
    /**
     * Null until the first successful list response.
     */
    List<TrackActivityInfo> driverInfoList;
    Marker endMarker;
    Marker startMarker;
    /**
     * Fits the map to whichever route markers exist: both give two points, one gives a single
     * point.
     */
    public void autoZoom(){
        List<LatLng> list = new ArrayList<>();
        if (endMarker!=null)
        list.add(endMarker.getPosition());
        if (startMarker!=null)
        list.add(startMarker.getPosition());
        BaiDuMapUtil.autoZoom(mBaiduMap,list);
    }

}

/*
 * Shows a map with the supplier start point, the destination and live markers for drivers in
 * transit, refreshed every five seconds. onCreate binds TraceService, reads the two coordinate
 * pairs from the intent, sets up the map and location client, then calls getData. The first
 * successful server response adds the start and end markers, zooms to them and starts a Timer.
 * Each timer run, on the main thread, posts getData again and asks TraceService for the latest
 * positions of the ids in driverList. Position callbacks add, move or remove markers in markerMap
 * and keep the driver info window, opened by tapping a marker, on its driver.
 */
package com.renvoro.myreceiving.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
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
import com.manager.UserManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.bean.TrackActivityInfo;
import com.tzhysd.app.R;
import com.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:查看运输中需求的车辆运输轨迹
 *
 * CheckTrackActivity
 */
public class CheckTrackActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * Close area inside the info window; null until the first showInfoWindow call inflates the
     * window.
     */
    LinearLayout ll_kscf;
    private MyLocationConfiguration.LocationMode locationMode;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BitmapDescriptor myLocationIcon;
    private MapUtil mapUtil = null;
    /**
     * Created with the activity, so its posts run on the main thread; it delays the compass and
     * moves timer work onto the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Start and end markers are added once, on the first successful response, and carry no extra
     * bundle.
     */
    Marker startMarker;
    Marker endMarker;
    /**
     * Makes the first successful response the only one that adds start/end markers, zooms and
     * starts the timer.
     */
    boolean isFirstGetData = true;
    Timer timer;
    /**
     * Vehicle markers keyed by entity name, which is the driver id; the start and end markers are
     * not stored here.
     */
    Map<String,Marker> markerMap = new HashMap<>();
    /**
     * Driver ids whose positions are queried; cleared and refilled on each successful server
     * response.
     */
    List<String> driverList = new ArrayList<>();
    StringCallback callback;
    InfoWindow infoWindow;
    /**
     * Destination and supplier coordinates parsed in init; they must be set before the first
     * response adds the markers.
     */
    Double longitude;
    Double latitude;
    Double Supplier_longitude;
    Double Supplier_latitude;

    /**
     * Views of the shared info window, null until it is first shown; the text of tv_name
     * identifies the driver whose window is open.
     */
    TextView tv_name,tv_model,tv_cube;
    List<TrackActivityInfo> driverInfoList;
    boolean isShowInfoWindow = false;
    ServiceConnection traceConn;
    /**
     * Null until the binding connects and again after a disconnect; position queries are skipped
     * while it is null.
     */
    TraceService traceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_track);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white,true);
        // Binding connects asynchronously, so traceService may still be null during the first
        // position query.
        bindTraceService();
        init();
        // Must run before initLocation, which uses mBaiduMap.
        initBaiDuMap();
        initLocation();
        getData();
    }

    @OnClick({R.id.Return})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.Return:
                finish();
                break;
        }
    }

    private void init(){
        // Extras are strings; parseDouble throws on a missing or non-numeric value, so all four
        // must hold numbers such as "120.5".
        longitude =Double.parseDouble(getIntent().getExtras().getString("longitude"));
        latitude = Double.parseDouble(getIntent().getExtras().getString("latitude"));//终点的经纬度
        Supplier_longitude = Double.parseDouble(getIntent().getExtras().getString("Supplier_longitude"));
        Supplier_latitude = Double.parseDouble(getIntent().getExtras().getString("Supplier_latitude"));//供应商(起点)的经纬度
        //获取定位权限
        PermissionHelper.requestLocationPermissions(context, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
            }
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                ToastUtil.shortshow(context, "未授予定位权限,无法定位");
            }
        });

    }

    /**
     * 初始化百度地图
     */
    private void initBaiDuMap() {
        mapUtil = MapUtil.getInstance();
        mapUtil.init(mMapView);//初始化百度地图
        mBaiduMap = mMapView.getMap();
        // Initial zoom level 11; replaced by autoZoom once the first response adds the start and
        // end markers.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(11.0f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mMapView.showZoomControls(true);//显示缩放控件
        // Compass is enabled one second after setup rather than immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //启用指南针
                mBaiduMap.getUiSettings().setCompassEnabled(true);
            }
        },1000);
        //监听 Marker 被点击事件，弹出司机信息
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng ll = marker.getPosition();
                // The start and end markers carry no bundle, and a driver may be missing from the
                // info list; both show no window.
                Bundle extraInfo = marker.getExtraInfo();
                // The "name" entry is set in updateMarkerPosition to the entity name, which
                // matches a driver id in driverInfoList.
                String driverId = extraInfo == null ? null : extraInfo.getString("name");
                TrackActivityInfo driverInfo = getDriverInfo(driverId);
                if (driverInfo == null) return false;
                showInfoWindow(driverInfo.getDriver(),driverInfo.getModel(),driverInfo.getAmount(),ll.latitude,ll.longitude);
                return false;
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 定位图层模式
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 设置定位的相关配置
        mLocationClient = new LocationClient(context);
        this.mLocationClient.setLocOption(initOption());
        // Same icon as the vehicle markers, scaled to 100 by 100 pixels.
        myLocationIcon = BitmapDescriptorFactory.fromBitmap(ImageUtils.scale(ImageUtils.getBitmap(R.mipmap.icon_clbg_iv), 100, 100));
        MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, myLocationIcon);// 第二个参数为是否显示方向
        mBaiduMap.setMyLocationConfiguration(configuration);
        //设置定位图层的点击事件
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                LogUtil.e(tag, "地图定位图标点击事件");
                return false;
            }
        });
    }

    /**
     * 定位工具LocationClientOption设置
     */
    private LocationClientOption initOption() {
        LocationClientOption option = new LocationClientOption();
        // bd09ll matches the coordinate system used by the Baidu map layers.
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(false);//可选，默认false,设置是否使用gps
        // Requests a location fix every 5000 ms instead of a single fix.
        option.setScanSpan(5000);//可选，默认0，即仅定位一次，设置发起定位请求的时间间隔需大于等于1000ms才是有效的
        return option;
    }

    public void bindTraceService() {
        // The connection object is created once so the same instance can later be passed to
        // unbindService.
        if (traceConn == null) {
            traceConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtil.e(tag, "TraceService绑定成功");
                    TraceService.TraceServiceBind traceServiceBind = (TraceService.TraceServiceBind) service;
                    traceService = traceServiceBind.getService();
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.e(tag, "TraceService解绑成功");
                    traceService = null;
                }
            };
        }
        Intent intent = new Intent(this, TraceService.class);
        // BIND_AUTO_CREATE starts the service if it is not running.
        bindService(intent, traceConn, BIND_AUTO_CREATE);
    }
    @Override
    public void onStart() {
        super.onStart();
        // 开启定位
        mBaiduMap.setMyLocationEnabled(false);
        // The check keeps a client that is already running from being started again after a
        // stop/start cycle.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭定位
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu MapView must receive the activity's resume and pause calls.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil.e(tag, "onDestroy");
        // Cancelling the timer first stops new tasks from posting getData and position queries for
        // a map that is being destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        // Unbinds only while a service reference is held.
        if (traceService != null) {
            unbindService(traceConn);
        }
        // Removes overlays before the MapView itself is destroyed.
        mBaiduMap.clear();
        mMapView.onDestroy();
        mapUtil.clear();
        super.onDestroy();
    }

    /**
     * Polls the server for drivers in transit. The callback is built once and reused by every
     * timer run. Each success replaces driverInfoList and rebuilds driverList, the entity names
     * whose positions are then queried.
     */
    public void getData(){
        // Built once; every timer run posts a new request with this same callback.
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // Stops here whenever onResult returns true for the parsed response.
                    if (onResult(jsonObject)) return;
                    driverInfoList = JSON.parseArray(jsonObject.getJSONArray("body").toString(),TrackActivityInfo.class);
                    // On an empty list driverList keeps its previous ids; on the first response
                    // this also leaves the markers and timer uncreated.
                    if (ListUtil.isEmpty(driverInfoList)) {
                        ToastUtil.shortshow(context, "暂无运输中的司机");
                        return;
                    }
                    //需求 = 2
                    int status = getIntent().getExtras().getInt("status");
                    driverList.clear();
                    // Status 2 tracks every listed driver; otherwise only the driver_id extra,
                    // converted to text, e.g. 17 becomes "17".
                    if (status == 2){
                        for (TrackActivityInfo info:driverInfoList) {
                            driverList.add(info.getDriver_id());
                        }
                    }else {
                        int driver_id = getIntent().getExtras().getInt("driver_id");
                        driverList.add(driver_id+"");
                    }
                    if (isFirstGetData){
                        isFirstGetData = false;
                        endMarker = BaiDuMapUtil.addMarker(mBaiduMap,latitude,longitude,R.mipmap.icon_iv_sj2,100,100);
                        startMarker = BaiDuMapUtil.addMarker(mBaiduMap,Supplier_latitude,Supplier_longitude,R.mipmap.icon_iv_sj4,100,100);
                        // autoZoom reads the two markers just added, so it has to follow them.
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

        String url = "https://api.example/test_api/GoodsUser/driver_name"
        +"?token=" + sp.getString("token", "") +
                "&subject_id=" + UserManager.getInstance().getSubject_id();
        // Tagged with the activity so requests can be matched or cancelled by tag; the response
        // arrives later, after the timer run has already queried positions.
        OkGo.<String>post(url).tag(this).execute(callback);
    }

    /**
     * 根据司机id获取司机信息
     * @param driverId 司机id
     * @return
     */
    public  TrackActivityInfo getDriverInfo(String driverId){
        // Returns the first entry with this driver id, or null for an empty id, an empty list or
        // no match.
        if (StringUtils.isEmpty(driverId)){
            return null;
        }
        if (ListUtil.isEmpty(driverInfoList)) {
            return null;
        }
        TrackActivityInfo trackActivityInfo = null;
        for (int i=0;i<driverInfoList.size();i++){
            TrackActivityInfo info = driverInfoList.get(i);
            if (info.getDriver_id().equals(driverId)){
                trackActivityInfo = info;
                break;
            }
        }
        return  trackActivityInfo;
    }

    /**
     * 开启定时器获取其他运输车辆的位置信息
     */
    public void startTimer() {
        // The timer is reused, but each call schedules one more task.
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the main thread, where the response callback rebuilds driverList.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        getOtherUserRealTimePosition(driverList);
                    }
                });
            }
        };
        // Delay 0 and period 5000 ms: the first run is immediate, then one every five seconds.
        timer.schedule(task, 0, 5000);
    }

    TraceService.GetOtherUserRealTimePositionListener otherUserListener;
    public void getOtherUserRealTimePosition(List<String> entityNames) {
        // No ids to query means every vehicle marker is removed instead.
        if (ListUtil.isEmpty(entityNames)){
            removeMarker(null);
            return;
        }
        // Listener is built once and reused by every query.
        if (otherUserListener == null) {
            otherUserListener = new TraceService.GetOtherUserRealTimePositionListener() {
                @Override
                public void callBack(EntityListResponse response) {
                    // A non-zero status clears all vehicle markers and the info window.
                    if (response.status != 0) {
                        removeMarker(null);
                        LogUtil.e(tag, "查询失败:" + response.toString());
                        ToastUtil.shortshow(context, "该司机已离线!");
                        return;
                    }
                    List<EntityInfo> entityinfos = response.getEntities();
                    // Runs before the loop, dropping markers of drivers missing from this
                    // response; with no entities it removes all of them.
                    removeMarker(entityinfos);
                    if (ListUtil.isEmpty(entityinfos)) {
                        ToastUtil.shortshow(context, "未查询到位置信息");
                        return;
                    }
                    for (int i = 0; i < entityinfos.size(); i++) {
                        EntityInfo info = entityinfos.get(i);
                        String entityName = info.getEntityName();
                        LatestLocation latestLocation = info.getLatestLocation();
                        latestLocation.getLocTime();
                        com.baidu.trace.model.LatLng latLng = latestLocation.getLocation();
                        // Creates the marker on first sight of an entity, otherwise moves it.
                        updateMarkerPosition(entityName,latLng);
                        //是否显示了InfoWindow，显示,判断是不是同一个司机
                        if (isShowInfoWindow){
                           TrackActivityInfo driverInfo = getDriverInfo(entityName);
                            if (driverInfo != null && driverInfo.getDriver().equals(tv_name.getText().toString())){
                                infoWindow.setPosition(new LatLng(latLng.getLatitude(),latLng.getLongitude()));
                            }
                        }
                    }
                }
            };
        }
        // Queries are skipped while the service is unbound.
        if (traceService != null) {
            traceService.getOtherUserRealTimePosition(entityNames, otherUserListener);
        }
    }

    private void updateMarkerPosition(String entityName, com.baidu.trace.model.LatLng latLng){
        Marker marker = markerMap.get(entityName);
        if (marker == null){
            Bundle bundle = new Bundle();
            // Stored so the marker click listener can look up the driver by this entity name.
            bundle.putString("name",entityName);
            marker = BaiDuMapUtil.addMarker(mBaiduMap,latLng.getLatitude(),latLng.getLongitude(),R.mipmap.icon_clbg_iv,100,100,true,bundle,30);
            // Puts the vehicle above the start and end markers.
            marker.setToTop();
            markerMap.put(entityName,marker);
        }else {
            marker.setPosition(new LatLng(latLng.getLatitude(),latLng.getLongitude()));
        }
    }

    public void removeMarker(List<EntityInfo> entityinfos){
        // Null or empty input removes every vehicle marker with an offline toast per driver,
        // empties markerMap and hides the window.
        if (ListUtil.isEmpty(entityinfos)) {
            if (markerMap.size() == 0) return;//没有可移除的标记
           for (String s: markerMap.keySet()){
               BaiDuMapUtil.removeMarker(markerMap.get(s));
               ToastUtil.shortshow(context,s+"离线");
           }
           markerMap.clear();
           BaiDuMapUtil.hideInfoWindow(mBaiduMap,infoWindow);
           isShowInfoWindow = false;
            return;
        }
        // Each tracked id absent from the entity names loses its marker; e.g. driverList ["3","5"]
        // with only "3" returned removes marker "5" and shows "5离线".
        for (String driverId : driverList) {
            boolean isExistInAliveList = false;
            for (EntityInfo entityInfo : entityinfos) {
                if (entityInfo.getEntityName().equals(driverId)){
                    isExistInAliveList = true;
                }
            }
            if (!isExistInAliveList){//不存在于活动的司机列表，需要移除地图上的标记
                if (markerMap.containsKey(driverId)){
                    BaiDuMapUtil.removeMarker(markerMap.get(driverId));
                    ToastUtil.shortshow(context,driverId+"离线");
                    markerMap.remove(driverId);
                  // tv_name exists only once a vehicle marker has been tapped.
                  String name = tv_name == null ? null : tv_name.getText().toString();
                  // Hides the window only when the removed id equals the text shown in tv_name.
                  if (!StringUtils.isEmpty(name) && driverId.equals(name)){
                      BaiDuMapUtil.hideInfoWindow(mBaiduMap,infoWindow);
                      isShowInfoWindow = false;
                  }
                }
            }
        }
    }

    /**
     * The window view is inflated once, then reused. Later calls refresh the three texts, move it
     * and show it again if it was hidden. Tapping ll_kscf hides it and clears isShowInfoWindow.
     */
    public void showInfoWindow(String driverName,String model,String amount,double latitude, double longitude) {
        // Only the first call creates and shows the window; a hidden window is shown again instead
        // of rebuilt.
        if (infoWindow==null) {//复用
            View infoWindowView = getLayoutInflater().inflate(R.layout.bai_du_map_info_window_4, null);
            tv_name = infoWindowView.findViewById(R.id.tv_name);
            tv_model = infoWindowView.findViewById(R.id.tv_model);
            tv_cube = infoWindowView.findViewById(R.id.tv_cube);
            ll_kscf = infoWindowView.findViewById(R.id.ll_kscf);
            ll_kscf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaiDuMapUtil.hideInfoWindow(mBaiduMap,infoWindow);
                    isShowInfoWindow = false;
                }
            });
            infoWindow = BaiDuMapUtil.createInfoWindow(mBaiduMap, latitude, longitude, infoWindowView, 0);
            BaiDuMapUtil.showInfoWindow(mBaiduMap, infoWindow);
        } else if (!isShowInfoWindow) {
            BaiDuMapUtil.showInfoWindow(mBaiduMap, infoWindow);
        }
        tv_name.setText(driverName);
        // The model text is followed by a comma before the amount text.
        tv_model.setText(model+",");
        tv_cube.setText(amount);
        // Moving on every call keeps a reused window at the tapped marker.
        infoWindow.setPosition(new LatLng(latitude,longitude));
        isShowInfoWindow = true;
    }

    //缩放

    public void autoZoom() {
        // Passes zero, one or two points, depending on which of the start and end markers exist.
        List<LatLng> points = new ArrayList<LatLng>();
        if (startMarker != null) {
            LatLng startPoint = startMarker.getPosition();
            points.add(startPoint);
        }
        if (endMarker != null) {
            LatLng endPoint = endMarker.getPosition();
            points.add(endPoint);
        }
        BaiDuMapUtil.autoZoom(mBaiduMap,points);
    }
}

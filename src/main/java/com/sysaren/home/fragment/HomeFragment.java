/*
 * Shows the driver's own position on a Baidu map and overlays the current transport order.
 * Location fixes from LocationClient, together with the compass heading kept by
 * MyOrientationListener, move the my-location icon and both info windows. The first fix centres
 * the map, creates the windows and calls getData(), which posts to the index endpoint and then
 * either clears the route or draws start and end markers with the order details. onWebSocketEvent
 * applies the same kind of updates pushed through the bound WebSocketService, then re-posts the
 * bind request. TraceService is bound when an order is shown and its gathering is stopped when the
 * order is cleared or the account is flagged deleted.
 */
package com.sysaren.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.gartetix.MyOrientationListener;
import com.gartetix.service.TraceService;
import com.gartetix.util.BaiDuMapUtil;
import com.gartetix.util.MapUtil;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.manager.UserManager;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.DialogUtils;
import com.utils.PermissionHelper;
import com.elvilio.event.WebSocketEvent;
import com.elvilio.service.WebSocketService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mLatitude and mLongitude hold the latest fix and are read by every method that positions an info
 * window or recentres the map, so before any fix they are Java's default 0.0.
 */
public class HomeFragment extends BaseFragment{

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;

    /**
     * These four text views belong to the info-window layouts, not the fragment layout, so they
     * stay null until initInfoWindow() runs after the first location fix.
     */
    TextView tv_name;
    TextView tv_order_name;
    TextView tv_model;
    TextView tv_amount;

    private Activity activity;
    /**
     * Written by BaiDuLocationListener before its failure check, so a failed fix still overwrites
     * the previous coordinates.
     */
    public double mLatitude;
    public double mLongitude;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BaiDuLocationListener baiDuLocationListener;
    /**
     * Copied into every MyLocationData so the location icon rotates; it keeps its last value
     * between sensor updates.
     */
    private float myCurrentX;//上一次X轴地位置
    private BitmapDescriptor myIconLocation;
    private MyOrientationListener myOrientationListener;//位置改变方向监听类
    private MyLocationConfiguration.LocationMode locationMode;//地图显示模式

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view re-creation, so binding, EventBus registration, location setup
        // and service binding happen once per fragment instance. init() must run before
        // initLocation() because initLocation() configures mBaiduMap.
        super.onCreateView(inflater, container, savedInstanceState);
        //防止布局文件重复渲染
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sj_fragment_first, container, false);
            ButterKnife.bind(this, rootView);
            // Registration is paired with the unregister call in onDestroy, so events can still
            // arrive while the fragment is not resumed; onWebSocketEvent drops those using
            // isForeground.
            EventBus.getDefault().register(this);
            init();
            checkLocationPermission();
            initLocation();
            bindWebSocketService();
            initDeletedDialog();
        }
        return rootView;
    }

    private void init(){
        initBaiDuMap();
    }

    @Override
    public void onResume() {
        // isForeground gates onWebSocketEvent and is cleared again in onPause.
        isForeground = true;
        super.onResume();
        mMapView.onResume();
        // On the first resume there is no fix yet, and the first fix itself calls getData()
        // through initInfoWindow(). Later resumes refresh the order from the server directly.
        if (!isFirstIn){
            getData();
        }
    }


    /**
     * Stays true until the first successful fix; it drives the one-time centring and info-window
     * creation and keeps onResume from calling getData() before those windows exist.
     */
    private boolean isFirstIn = true;
    public void checkLocationPermission() {
        // The grant callback does nothing because the LocationClient is started in onStart
        // whatever the outcome; a denial only shows a toast.
        PermissionHelper.requestLocationPermissions(context, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {}
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                ToastUtil.shortshow(context, "未授予定位权限,无法定位");
            }
        });

        // Even with permission granted, a dialog is shown when the system location service is off,
        // or when checkOp returns 1 for either mode value passed to it.
        if (!PermissionHelper.isLocServiceEnable(context)) {
            DialogUtils.showLocServiceDialog(context);
        } else {
            int checkResAlt = PermissionHelper.checkOp(context, 2, "android:fine_location");
            int checkResStr = PermissionHelper.checkOp(context, 1, "android:fine_location");
            if (1 == checkResAlt || 1 == checkResStr) {
                DialogUtils.showLocIgnoredDialog(context);
            }
        }
    }

    private void initBaiDuMap() {
        activity = getActivity();
        MapUtil.getInstance().init(mMapView);
        mBaiduMap = mMapView.getMap();
        // Zoom 11 matches the level used by every moveLocation call in this class, so recentring
        // never changes the scale.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
        mBaiduMap.setMapStatus(msu);
        mMapView.showZoomControls(true);// 显示缩放按钮
        // handler is created during fragment construction, so this Runnable runs on that thread's
        // looper about 1000 ms after initBaiDuMap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置罗盘
                mBaiduMap.getUiSettings().setCompassEnabled(true);
            }
        }, 1000);
    }

    Handler handler = new Handler();

    private void initLocation() {
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        //定位初始化
        mLocationClient = new LocationClient(context);
        baiDuLocationListener = new BaiDuLocationListener();
        mLocationClient.registerLocationListener(baiDuLocationListener);
        //设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        // Coordinates come back in bd09ll, the same system the markers and info windows are placed
        // in.
        option.setCoorType("bd09ll");// 设置坐标系类型 可选值:gcj02、bd09ll、bd09
        option.setIsNeedAddress(true);// 设置是否需要地址信息，默认为无地址
        option.setOpenGps(false);// 是否打开GPS
        option.setScanSpan(1000);// 定位间隔，小于1秒则一次定位;大于等于1秒则定时定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);

        // The icon bitmap is scaled to 100 x 100 pixels before being wrapped as a descriptor.
        myIconLocation = BitmapDescriptorFactory.fromBitmap(ImageUtils.scale(
                ImageUtils.getBitmap(R.mipmap.icon_iv_sj3), 100, 100));

        // NORMAL mode leaves the camera where it is on each fix, and the true argument enables
        // direction, so the icon turns to the heading in each MyLocationData.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                locationMode, true, myIconLocation);
        mBaiduMap.setMyLocationConfiguration(configuration);
        // Only created here; onStart and onStop start and stop it together with the location
        // client.
        myOrientationListener = new MyOrientationListener(context);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                myCurrentX = x;
            }
        });

        // The click handler only logs and returns false to the map.
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                LogUtil.e(tag, "地图定位图标点击事件");
                return false;
            }
        });
    }

    //百度地图客户端异步定位
    private class BaiDuLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is stored in the shared coordinates first; the Double.MIN_VALUE check below
            // then ends the callback before the map is touched.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            if (mLongitude == Double.MIN_VALUE && mLongitude == Double.MIN_VALUE) {
                LogUtil.e(tag, "定位失败");
                return;
            }
            // Accuracy comes from the fix radius and direction from the latest compass heading; in
            // NORMAL mode this moves the icon but not the camera.
            MyLocationData data = new MyLocationData.Builder()
                    .direction(myCurrentX) // 此处设置开发者获取到的方向信息，顺时针0-360
                    .accuracy(location.getRadius())
                    .latitude(mLatitude)
                    .longitude(mLongitude).build();
            mBaiduMap.setMyLocationData(data);

            // Both windows are anchored to the driver, so each shown one is moved on every fix.
            // The flags are needed because a window object stays non-null after it is hidden.
            if (nameInfoWindow != null && isShow_nameInfoWindow){
                nameInfoWindow.setPosition(new LatLng(mLatitude, mLongitude));
            }
            if (detailInfoWindow != null && isShow_detailInfoWindow){
                detailInfoWindow.setPosition(new LatLng(mLatitude, mLongitude));
            }

            // Only the first successful fix recentres the map and creates the windows; since a
            // failed fix returns earlier, a run of failures leaves isFirstIn true.
            if(isFirstIn) {
                isFirstIn = false;
                BaiDuMapUtil.moveLocation(mBaiduMap, mLatitude, mLongitude, 11f);
                initInfoWindow(mLatitude, mLongitude);
            }
        }
    }


    InfoWindow nameInfoWindow;
    InfoWindow detailInfoWindow;
    /**
     * Inflates both window layouts without a parent, keeps their text views and creates both
     * windows at the given fix.
     */
    private void initInfoWindow(double latitude, double longitude){
        View nameInfoWindowView;
        LayoutInflater inflater = getLayoutInflater();
        nameInfoWindowView = inflater.inflate(R.layout.bai_du_map_info_window_2, null);
        tv_name = nameInfoWindowView.findViewById(R.id.tv_name);
        nameInfoWindow = BaiDuMapUtil.createInfoWindow(mBaiduMap, latitude, longitude, nameInfoWindowView, 0);

        View detailInfoWindowView;
        detailInfoWindowView = inflater.inflate(R.layout.bai_du_map_info_window_3, null);
        tv_order_name = detailInfoWindowView.findViewById(R.id.tv_order_name);
        tv_model = detailInfoWindowView.findViewById(R.id.tv_model);
        tv_amount = detailInfoWindowView.findViewById(R.id.tv_amount);
        detailInfoWindow = BaiDuMapUtil.createInfoWindow(mBaiduMap, latitude, longitude, detailInfoWindowView, 0);
        // Must come after both windows exist, because its success handler dereferences
        // nameInfoWindow, detailInfoWindow and their text views.
        getData();
    }

    WebSocketService webSocketService;
    ServiceConnection webSocketConn;

    String uid;

    /**
     * webSocketService is set only in onServiceConnected, and onDestroy unbinds only when it is
     * non-null.
     */
    public void bindWebSocketService() {
        // The connection is created once and reused, so onDestroy passes the same object to
        // unbindService.
        if (webSocketConn == null) {
            webSocketConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtil.e(tag,"WebSocketService绑定成功");
                    WebSocketService.WebSocketServiceBind binder = (WebSocketService.WebSocketServiceBind) service;
                    webSocketService = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.e(tag,"WebSocketService解绑成功");

                }
            };
        }
        Intent startIntent = new Intent(activity, WebSocketService.class);
        activity.bindService(startIntent, webSocketConn, Context.BIND_AUTO_CREATE);
    }

    Marker startMarker;
    Marker endMarker;

    double start_longitude;
    double start_latitude;
    double end_longitude;
    double end_latitude;

    String driver_id;

    String start_address;
    String end_address;
    String supplier;

    String order_name;
    String model;
    String amount;

    String name;
    /**
     * Record whether each window is currently shown, since the location callback repositions only
     * shown windows; every show or hide call in this class also sets its flag.
     */
    boolean isShow_nameInfoWindow = false;
    boolean isShow_detailInfoWindow = false;
    /**
     * True between onResume and onPause; socket events outside that span are dropped, not
     * buffered.
     */
    boolean isForeground = false;

    @Subscribe(threadMode = ThreadMode.MAIN)//主线程接收消息
    public void onWebSocketEvent(WebSocketEvent event) {
        int status = event.getStatus();
        if (!isForeground){
            return;
        }

        // Status 1 sends the user token through the bound service; status 4 carries a JSON string
        // to apply. Other statuses do nothing here.
        if (status == 1) {
            String token = UserManager.getInstance().getToken();
            webSocketService.send(token);
        }
        if (status == 4) {
            // Parsing happens before the try block, so only failures in the handling below are
            // caught and logged.
            Object object = JSON.parse((String) event.getData());
            try {
                if (object instanceof JSONObject) {
                    JSONObject message = (JSONObject) object;
                    if (message.containsKey("get_goods")) {
                        int get_goods = message.getIntValue("get_goods");
                        // A get_goods of 1 or 2 clears the current route; nulling the markers
                        // makes autoZoom() skip them later. Any other value leaves the route as it
                        // is.
                        if (get_goods == 1 || get_goods == 2) {
                            ll_search.setVisibility(View.GONE);

                            if (startMarker != null) {
                                BaiDuMapUtil.removeMarker(startMarker);
                                startMarker = null;
                            }

                            if (endMarker != null) {
                                BaiDuMapUtil.removeMarker(endMarker);
                                endMarker = null;
                            }
                            stopTraceGather();
                            BaiDuMapUtil.hideInfoWindow(mBaiduMap, detailInfoWindow);
                            isShow_detailInfoWindow = false;
                            BaiDuMapUtil.moveLocation(mBaiduMap, mLatitude, mLongitude, 11f);
                        }
                    }

                    // The stored uid becomes workerman_id in the request sent by bindSocket() at
                    // the end of this handler; until a message carries one, string concatenation
                    // sends the text "null".
                    if (message.containsKey("uid")) {
                        uid = message.getString("uid");
                    }

                    // Markers are drawn only when all four coordinates and start_address are present.
                    // Markers already held are removed first.
                    if (message.containsKey("end_longitude") && message.containsKey("end_latitude") && message.containsKey("start_longitude") && message.containsKey("start_latitude") && message.containsKey("start_address")) {
                        // Coordinates arrive as strings; a non-numeric value throws
                        // NumberFormatException before the old markers are removed, so they stay,
                        // and the remaining fields and bindSocket() are skipped.
                        end_longitude = Double.parseDouble(message.getString("end_longitude"));
                        end_latitude = Double.parseDouble(message.getString("end_latitude"));
                        start_longitude = Double.parseDouble(message.getString("start_longitude"));
                        start_latitude = Double.parseDouble(message.getString("start_latitude"));
                        BaiDuMapUtil.removeMarker(endMarker);
                        BaiDuMapUtil.removeMarker(startMarker);
                        endMarker = BaiDuMapUtil.addMarker(mBaiduMap, end_latitude, end_longitude, R.mipmap.icon_iv_sj2, 100, 100);
                        startMarker = BaiDuMapUtil.addMarker(mBaiduMap, start_latitude, start_longitude, R.mipmap.icon_iv_sj4, 100, 100);
                        // Called only after both markers are assigned, so the view fits the whole
                        // route.
                        autoZoom();
                    }

                    // A start_address marks an active order. bindTraceService() returns early if a
                    // trace service is already held, so repeated messages do not bind again.
                    if (message.containsKey("start_address")) {
                        start_address = message.getString("start_address");
                        bindTraceService();
                        // The detail window exists only after the first location fix; getData() at
                        // that fix shows it then.
                        if (detailInfoWindow != null) {
                            BaiDuMapUtil.showInfoWindow(mBaiduMap, detailInfoWindow);
                            isShow_detailInfoWindow = true;
                            LogUtil.e(tag, "onWebSocketEvent=BaiDuMapUtil.showInfoWindow(mBaiduMap, detailInfoWindow);");
                            detailInfoWindow.setPosition(new LatLng(mLatitude, mLongitude));
                        }
                        ll_search.setVisibility(View.VISIBLE);
                        tv_start.setText(start_address);
                    }
                    if (message.containsKey("end_address")) {
                        end_address = message.getString("end_address");
                        tv_end.setText(end_address);
                    }
                    // Each order field is stored and shown only after initInfoWindow() has created
                    // its text view; before that the value is neither kept in the field nor
                    // displayed.
                    if (message.containsKey("order_name") && tv_order_name != null) {
                        order_name = message.getString("order_name");
                        tv_order_name.setText(order_name);
                    }
                    if (message.containsKey("model") && tv_model != null) {
                        model = message.getString("model");
                        tv_model.setText(model);

                    }
                    if (message.containsKey("amount") && tv_amount != null) {
                        amount = message.getString("amount");
                        tv_amount.setText(amount);
                    }
                }

                // Runs for every status-4 payload handled without an exception, including one that
                // parses to something other than an object, and re-posts uid to the server.
                bindSocket();

            } catch (Exception e) {
                LogUtil.e(tag, "onWebSocketEvent=" + e);
            }
        }
    }

    Dialog customDialog;
    TextView tv_affirm;
    TextView tv_text;
    View customDialogView;
    /**
     * Built once at startup and shown later by getData() when the account is flagged deleted;
     * getData() fills tv_text with the supplier name.
     */
    private void initDeletedDialog(){
        LayoutInflater inflater = getLayoutInflater();
        customDialogView = inflater.inflate(R.layout.driver_dialog, null);
        tv_text = customDialogView.findViewById(R.id.tv_text);
        tv_affirm = customDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 80% of the screen, for example 864 px on a 1080 px wide screen; height wraps
        // the content.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }


    StringCallback bindCallback;
    /**
     * onResult, inherited from BaseFragment, judges the reply; whether it returns true or false,
     * nothing else follows, so the bind reply only matters for its error handling.
     */
    public void bindSocket() {
        if (bindCallback == null) {
            bindCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    JSONObject jsonObject = JSON.parseObject(body);
                    boolean flag = onResult(jsonObject);
                    if (flag) {
                        return;
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=" + "Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // The token is read from sp with an empty default, and the request is tagged with this
        // fragment so OkGo can cancel it by that tag.
        PostRequest<String> postRequest = OkGo.<String>post("https://driver.example/test_api/SubjectDriver/bind?token=" + sp.getString("token", "") + "&workerman_id=" + uid).tag(this);
        postRequest.execute(bindCallback);
    }



    /**
     * The location layer, the client and the orientation sensor run only between onStart and
     * onStop; the isStarted() check avoids starting the client twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        myOrientationListener.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBaiduMap.setMyLocationEnabled(false);// 关闭定位图层
        mLocationClient.stop();
        myOrientationListener.stop();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause() so that socket events stop being applied as soon as the
        // fragment pauses.
        isForeground = false;
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreateView: EventBus is unregistered, each service is unbound only if
        // its connection completed, trace gathering is stopped first, and the map is cleared
        // before the MapView is destroyed.
        LogUtil.e(tag,"onDestroy");
        EventBus.getDefault().unregister(this);
        if (webSocketService != null) {
            activity.unbindService(webSocketConn);
        }
        if (traceService != null) {
            traceService.stopTraceGather();
            activity.unbindService(traceConn);
        }
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();
    }

    TraceService traceService;
    ServiceConnection traceConn;
    /**
     * Returns early while a service reference is held. The entity name comes from driver_id, which
     * only getData() sets; when it is empty a toast is shown, but binding still proceeds with
     * whatever entityName TraceService already holds.
     */
    public void bindTraceService() {
        if (traceService != null) {
            LogUtil.e(tag,"已绑定traceService");
            return;
        }

        //自定义轨迹服务参数
        if (StringUtils.isEmpty(driver_id)){
            ToastUtil.shortshow(context,"司机ID为空,无法上传位置服务");
        } else {
            TraceService.entityName = driver_id;
        }

        if (traceConn == null) {
            // Gathering starts as soon as the service connects; the reference is cleared on
            // disconnect, so a later call can bind again.
            traceConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtil.e(tag, "TraceService绑定成功");
                    TraceService.TraceServiceBind binder = (TraceService.TraceServiceBind) service;
                    traceService = binder.getService();
                    traceService.startTraceGather();//开启轨迹服务
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.e(tag, "TraceService解绑成功");
                    traceService = null;
                }
            };
        }
        Intent startIntent = new Intent(activity, TraceService.class);
        activity.bindService(startIntent, traceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops gathering but keeps the binding; with no service held this is a no-op.
     */
    public void stopTraceGather() {
        if (traceService != null) {
            traceService.stopTraceGather();
        }
    }



    StringCallback callback;
    /**
     * Fetches the driver's status; the reply's body object supplies driver_id, name, is_del,
     * supplier and data, the current order, which may be empty.
     */
    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    JSONObject jsonObject = JSON.parseObject(body);
                    boolean flag = onResult(jsonObject);
                    if (flag) {
                        return;
                    }else {

                        JSONObject driver_data = jsonObject.getJSONObject("body");
                        driver_id = driver_data.getString("driver_id");

                        if (mLongitude == Double.MIN_VALUE && mLongitude == Double.MIN_VALUE){
                            LogUtil.e(tag, "定位失败,请开启GPS");
                            ToastUtil.shortshow(context,"定位失败,请开启GPS");
                        }
                        // The name window is shown on every successful reply and moved to the
                        // latest fix.
                        BaiDuMapUtil.showInfoWindow(mBaiduMap, nameInfoWindow);
                        isShow_nameInfoWindow = true;
                        nameInfoWindow.setPosition(new LatLng(mLatitude,mLongitude));
                        name = driver_data.getString("name");
                        tv_name.setText(name);

                        int is_del = driver_data.getInteger("is_del");
                        supplier = driver_data.getString("supplier");
                        // A non-zero is_del, for example 1, shows the dialog naming the supplier,
                        // hides the route panel and stops gathering; markers and the detail window
                        // stay as they are.
                        if (is_del != 0) {
                            customDialog.show();
                            tv_text.setText("您的账号已被 " + supplier + " 删除，现在只能查看历史运输记录");
                            ll_search.setVisibility(View.GONE);
                            stopTraceGather();
                        } else {
                            JSONObject object = driver_data.getJSONObject("data");
                            // An empty data object means there is no current order and clears the
                            // route the same way a get_goods of 1 or 2 does over the socket.
                            if (object.size() == 0) {
                                if (startMarker != null) {
                                    BaiDuMapUtil.removeMarker(startMarker);
                                    startMarker = null;
                                }

                                if (endMarker != null) {
                                    BaiDuMapUtil.removeMarker(endMarker);
                                    endMarker = null;
                                }
                                ll_search.setVisibility(View.GONE);
                                stopTraceGather();
                                BaiDuMapUtil.hideInfoWindow(mBaiduMap, detailInfoWindow);
                                isShow_detailInfoWindow = false;
                                BaiDuMapUtil.moveLocation(mBaiduMap, mLatitude, mLongitude, 11f);

                            } else {
                                // A non-empty order binds tracing, fills both address labels,
                                // replaces the markers, fits the map to them and shows the detail
                                // window at the driver's position.
                                bindTraceService();
                                // These locals shadow the fields of the same names, so the address
                                // and coordinate fields set by socket messages keep their values.
                                String start_address = object.getString("start_address");
                                String end_address = object.getString("end_address");
                                ll_search.setVisibility(View.VISIBLE);
                                tv_start.setText(start_address);
                                tv_end.setText(end_address);
                                double start_longitude = Double.parseDouble(object.getString("start_longitude"));
                                double start_latitude = Double.parseDouble(object.getString("start_latitude"));
                                double end_longitude = Double.parseDouble(object.getString("end_longitude"));
                                double end_latitude = Double.parseDouble(object.getString("end_latitude"));
                                // Markers already held are removed before the new ones are assigned.
                                BaiDuMapUtil.removeMarker(endMarker);
                                BaiDuMapUtil.removeMarker(startMarker);
                                endMarker = BaiDuMapUtil.addMarker(mBaiduMap, end_latitude, end_longitude, R.mipmap.icon_iv_sj2, 100, 100);
                                startMarker = BaiDuMapUtil.addMarker(mBaiduMap, start_latitude, start_longitude, R.mipmap.icon_iv_sj4, 100, 100);
                                autoZoom();
                                BaiDuMapUtil.showInfoWindow(mBaiduMap, detailInfoWindow);
                                isShow_detailInfoWindow = true;
                                LogUtil.e(tag, "getData=BaiDuMapUtil.showInfoWindow(mBaiduMap, detailInfoWindow);");
                                detailInfoWindow.setPosition(new LatLng(mLatitude,mLongitude));

                                // These order labels are filled without the null checks used in
                                // onWebSocketEvent, because getData() is reached only after
                                // initInfoWindow() has created them.
                                tv_model.setText(object.getString("model"));
                                tv_amount.setText(object.getString("amount"));
                                String order_name = object.getString("order_name");
                                tv_order_name.setText(order_name);
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=" + "Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        PostRequest<String> postRequest = OkGo.<String>post("https://driver.example/test_api/SubjectDriver/index?token=" + sp.getString("token", "")).tag(this);
        postRequest.execute(callback);
    }

    /**
     * Collects the positions of whichever markers exist, so the list holds 0, 1 or 2 points; after
     * a route is cleared both markers are null and an empty list is passed on.
     */
    public void autoZoom() {
        List<LatLng> list = new ArrayList<>();
        if (startMarker != null) {
            list.add(startMarker.getPosition());
        }
        if (endMarker != null) {
            list.add(endMarker.getPosition());
        }
        BaiDuMapUtil.autoZoom(mBaiduMap, list);
    }

}

package com.gartetix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.base.BaseActivity;
import com.gartetix.util.BaiDuMapUtil;
import com.manager.UserManager;
import com.tzhysd.app.R;

/**
 * Shows a project site on the map: one marker at the coordinates the caller stored in UserManager,
 * with the "address" extra in an info window above it.
 */
public class MapActivity extends BaseActivity {
    @BindView(R.id.map_view)
    MapView mMapView;

    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        mBaiduMap = mMapView.getMap();
        showSite();
    }

    @OnClick({R.id.Return})
    public void onClick(View view) {
        if (view.getId() == R.id.Return) {
            finish();
        }
    }

    private void showSite() {
        double latitude = UserManager.getInstance().getLatitude();
        double longitude = UserManager.getInstance().getLongitude();
        Bundle bundle = getIntent().getExtras();
        String address = bundle == null ? null : bundle.getString("address");

        BaiDuMapUtil.addMarker(mBaiduMap, latitude, longitude, R.mipmap.icon_iv_sj2, 100, 100);
        // The address is null when the caller opened the map before its detail had loaded.
        if (address != null) {
            TextView tv_address = new TextView(context);
            tv_address.setText(address);
            BaiDuMapUtil.showInfoWindow(mBaiduMap, latitude, longitude, tv_address, -100);
        }
        BaiDuMapUtil.moveLocation(mBaiduMap, latitude, longitude, 16f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();
    }
}

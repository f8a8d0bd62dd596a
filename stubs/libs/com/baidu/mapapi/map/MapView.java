// Stand-in for the Baidu Map SDK's MapView (not served; the real SDK needs native libraries): a FrameLayout holding
// one BaiduMap; no tiles are drawn, the views of shown info windows are its children.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
        keepContext(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepContext(context);
    }

    private static void keepContext(Context context) {
        Context app = context.getApplicationContext();
        BitmapDescriptorFactory.appContext = app != null ? app : context;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    // Nothing is rendered, so pausing and resuming have nothing to stop or restart.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}

// Stand-in for the Baidu Map SDK's MapView (not served; the real SDK needs native libraries): a FrameLayout holding
// one BaiduMap; no tiles are drawn, the views of shown info windows are its children.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // Nothing is rendered, so there are no zoom controls to show, and pausing and resuming have
    // nothing to stop or restart.
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}

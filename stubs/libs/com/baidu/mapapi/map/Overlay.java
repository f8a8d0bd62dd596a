// Stand-in for the Baidu Map SDK's Overlay (not served; the real SDK needs native libraries): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    /** The map showing this overlay; null once removed. */
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}

// Stand-in for the Baidu Map SDK's OverlayOptions (not served; the real SDK needs native libraries): what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** The overlay these options describe. */
    abstract Overlay newOverlay();
}

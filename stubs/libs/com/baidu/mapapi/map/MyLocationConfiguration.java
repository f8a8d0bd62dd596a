// Stand-in for the Baidu Map SDK's MyLocationConfiguration (not served; the real SDK needs native libraries): how the own position is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    // BaiduMap keeps no configuration: it draws nothing.
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}

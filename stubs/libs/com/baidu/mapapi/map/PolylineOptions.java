// Stand-in for the Baidu Map SDK's PolylineOptions (not served; the real SDK needs native libraries): the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int width = 5;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    // The texture only affects drawing, which this stand-in does not do.
    public PolylineOptions customTexture(BitmapDescriptor texture) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polyline(points, width);
    }
}

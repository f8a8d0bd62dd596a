// Stand-in for the Baidu Map SDK's Polyline (not served; the real SDK needs native libraries): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;

    Polyline(List<LatLng> points, int width) {
        this.points = new ArrayList<>(points);
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }
}

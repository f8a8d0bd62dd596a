// Stand-in for the Baidu Trace SDK's LatestLocation (the SDK has no Maven coordinate and needs native libraries):
// an entity's newest point.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.LatLng;

public class LatestLocation {
    private final LatLng location;
    private final long locTime;

    public LatestLocation(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Epoch seconds. */
    public long getLocTime() {
        return locTime;
    }

    @Override
    public String toString() {
        return "LatestLocation [location=" + location + ", locTime=" + locTime + "]";
    }
}

// Stand-in for the Baidu Trace SDK's TrackPoint (the SDK has no Maven coordinate and needs native libraries): one
// point of a history track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {
    private final LatLng location;
    private final long locTime;

    public TrackPoint(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "TrackPoint [location=" + location + ", locTime=" + locTime + "]";
    }
}

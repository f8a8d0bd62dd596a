// Stand-in for the Baidu Trace SDK's TraceLocation (the SDK has no Maven coordinate and needs native libraries): the
// members this app calls. Only the real-time location query (not called by the app) produces one.
package com.baidu.trace.model;

public class TraceLocation {
    private int status;
    private double latitude;
    private double longitude;
    private CoordType coordType;

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}

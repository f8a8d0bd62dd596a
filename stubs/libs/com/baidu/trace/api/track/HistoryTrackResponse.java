// Stand-in for the Baidu Trace SDK's HistoryTrackResponse (the SDK has no Maven coordinate and needs native
// libraries): status 0 is success; total counts every point in the time range, the list holds this page's.
package com.baidu.trace.api.track;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse {
    private final int tag;
    private final int status;
    private final String message;
    private final int total;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int tag, int status, String message, int total, List<TrackPoint> trackPoints) {
        this.tag = tag;
        this.status = status;
        this.message = message;
        this.total = total;
        this.trackPoints = trackPoints != null ? trackPoints : new ArrayList<TrackPoint>();
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    @Override
    public String toString() {
        return "HistoryTrackResponse [tag=" + tag + ", status=" + status + ", message=" + message + ", total="
                + total + ", size=" + trackPoints.size() + ", trackPoints=" + trackPoints + "]";
    }
}

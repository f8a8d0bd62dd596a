// Stand-in for the Baidu Trace SDK's OnTrackListener (the SDK has no Maven coordinate and needs native libraries):
// callbacks of track queries; subclasses override what they need.
package com.baidu.trace.api.track;

public class OnTrackListener {
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }
}

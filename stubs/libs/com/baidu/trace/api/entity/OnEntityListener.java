// Stand-in for the Baidu Trace SDK's OnEntityListener (the SDK has no Maven coordinate and needs native libraries):
// callbacks of entity queries; subclasses override what they need.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public class OnEntityListener {
    public void onReceiveLocation(TraceLocation location) {
    }

    public void onEntityListCallback(EntityListResponse response) {
    }
}

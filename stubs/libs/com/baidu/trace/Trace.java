// Stand-in for the Baidu Trace SDK's Trace (the SDK has no Maven coordinate and needs native libraries): which
// service and entity a trace belongs to.
package com.baidu.trace;

public class Trace {
    final long serviceId;
    final String entityName;

    // Object storage is not offered here.
    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}

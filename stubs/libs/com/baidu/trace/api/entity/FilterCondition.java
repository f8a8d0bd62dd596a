// Stand-in for the Baidu Trace SDK's FilterCondition (the SDK has no Maven coordinate and needs native libraries):
// which entities an entity-list query returns.
package com.baidu.trace.api.entity;

import java.util.List;

public class FilterCondition {
    private List<String> entityNames;
    private long activeTime;

    public List<String> getEntityNames() {
        return entityNames;
    }

    public void setEntityNames(List<String> entityNames) {
        this.entityNames = entityNames;
    }

    /** Epoch seconds: entities whose latest point is older are left out. */
    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
}

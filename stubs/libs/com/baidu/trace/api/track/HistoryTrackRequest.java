// Stand-in for the Baidu Trace SDK's HistoryTrackRequest (the SDK has no Maven coordinate and needs native libraries).
package com.baidu.trace.api.track;

public class HistoryTrackRequest {
    private int tag;
    private long serviceId;
    private String entityName;
    private long startTime;
    private long endTime;
    private int pageIndex = 1;
    private int pageSize = 100;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /** Epoch seconds. */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Epoch seconds. */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "HistoryTrackRequest [tag=" + tag + ", serviceId=" + serviceId + ", entityName=" + entityName
                + ", startTime=" + startTime + ", endTime=" + endTime + ", pageIndex=" + pageIndex
                + ", pageSize=" + pageSize + "]";
    }
}

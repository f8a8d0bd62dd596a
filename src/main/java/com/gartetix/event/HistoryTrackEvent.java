/*
 * Carries the track points of a history query, posted on EventBus by TraceService; the list is
 * left null when the query fails or finds nothing.
 */
package com.gartetix.event;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 从后台返回的历史轨迹数据，并用eventbus发送出去
 */
public class HistoryTrackEvent {
    private List<LatLng> trackPointList;

    public List<LatLng> getTrackPointList() {
        return trackPointList;
    }

    public void setTrackPointList(List<LatLng> trackPointList) {
        this.trackPointList = trackPointList;
    }
}

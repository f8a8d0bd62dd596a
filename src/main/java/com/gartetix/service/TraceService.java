/*
 * Runs the tracking client as a bound service and answers history and live-position queries for
 * other code. onCreate builds the binder, the Trace and LBSTraceClient, then the trace listener,
 * in that order. Starting is two-step: startTraceGather asks the client to start the trace, and a
 * successful onStartTraceCallback then starts gathering, with the callbacks keeping isTraceStarted
 * and isGatherStarted in step. queryHistoryTrack pages through results by calling itself from the
 * track listener and accumulates points in a shared list. It posts the whole list once as a
 * HistoryTrackEvent, while live positions of other entities go straight to a caller-supplied
 * listener.
 */
package com.gartetix.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;
import com.gartetix.event.HistoryTrackEvent;
import com.gartetix.util.CommonUtil;
import com.gartetix.util.MapUtil;
import com.base.BaseService;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class TraceService extends BaseService {
    /**
     * Static, so setEntityName changes it for every instance; setEntityName also rebuilds mTrace
     * with it.
     */
    public static String entityName = "myTrace"; // entity标识
    /**
     * Created in onCreate and returned by onBind, so a bound client reaches this instance through
     * getService.
     */
    TraceServiceBind bind;
    /**
     * The same id goes into mTrace, the entity list query and every history request, so all three
     * address one tracking service.
     */
    long serviceId = 224218;
    //鹰眼轨迹
    public LBSTraceClient mClient = null;
    /**
     * Built in onCreate and rebuilt by setEntityName; startTraceGather and stopTraceGather use
     * whichever instance is current when they run.
     */
    public Trace mTrace = null;
    /**
     * 是否开启轨迹服务
     **/
    public boolean isTraceStarted = true;
    /**
     * 是否开启轨迹采集
     **/
    public boolean isGatherStarted = true;
    /**
     * Passed to every start and stop call on mClient; it stays null until initListener runs in
     * onCreate.
     */
    private OnTraceListener traceListener = null;
    private OnEntityListener entityListener = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder made in init, which is still null if onCreate has not run.
        return bind;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init must come first so a bind gets a non-null binder, and initTrace must run before
        // startTraceGather or stopTraceGather, which dereference mClient and mTrace.
        init();
        initTrace();
        initListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始轨迹追踪
     */
    public void startTraceGather() {
        // Starting the trace alone does not gather points; gathering is started from
        // onStartTraceCallback once this call is accepted.
        mClient.startTrace(mTrace, traceListener);
    }

    /**
     * 停止轨迹采集服务
     */
    public void stopTraceGather() {
        LogUtil.e(tag, "\u505c\u6b62\u9e70\u773c\u670d\u52a1");
        // Gathering is stopped before the trace itself, so the stop callbacks can clear
        // isGatherStarted and then isTraceStarted.
        mClient.stopGather(traceListener);
        mClient.stopTrace(mTrace, traceListener);
    }

    private void init() {
        bind = new TraceServiceBind();

    }

    private void initTrace() {
        // 是否需要对象存储服务：false，关闭对象存储服务
        mTrace = new Trace(serviceId, entityName, false);
        // 初始化轨迹服务客户端
        mClient = new LBSTraceClient(context);
        // 设置定位和打包周期
        mClient.setInterval(5, 1);
    }

    private void initListener() {
        // 初始化entity监听器
        entityListener = new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation location) {
                if (location.getStatus() == 0) {
                    if (CommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                    }
                }
            }
        };
        // 初始化轨迹服务监听器
        traceListener = new OnTraceListener() {
            // 开启服务回调
            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                // Any errorNo of 0 or 10003 and above counts as started, and each such callback
                // issues startGather, so gathering follows every accepted start.
                if (0 == errorNo || 10003 <= errorNo) {
                    LogUtil.e(tag, "onStartTraceCallback=\u5f00\u542f\u8ffd\u8e2a\u6210\u529f");
                    isTraceStarted = true;
                    mClient.startGather(traceListener);
                }
            }

            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                // The flags are cleared only for 0 or 11004, but the log line below runs for every
                // errorNo.
                if (0 == errorNo || 11004 == errorNo) {
                    isTraceStarted = false;
                    isGatherStarted = false;
                }
                LogUtil.e(tag, "\u505c\u6b62\u91c7\u96c6\u4e0a\u4f20\u4f4d\u7f6e\u4fe1\u606f" + String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo,
                        message));
            }

            // 开启采集回调
            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                // Only 0 or 12003 mark gathering as running; any other code leaves isGatherStarted
                // unchanged.
                if (0 == errorNo || 12003 == errorNo) {
                    LogUtil.e(tag, "onStartGatherCallback=\u5f00\u542f\u91c7\u96c6\u6210\u529f");
                    isGatherStarted = true;
                }
            }

            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                // Only 0 or 13003 clear isGatherStarted; other stop results leave the flag as it
                // was.
                if (0 == errorNo || 13003 == errorNo) {
                    isGatherStarted = false;
                }
            }

            // 推送回调
            @Override
            public void onPushCallback(byte messageNo, PushMessage message) {
                // Every push message except numbers 3 and 4 is shown as a toast with its text.
                if (messageNo < 0x03 || messageNo > 0x04) {
                    ToastUtil.shortshow(context, message.getMessage());
                }
            }

            @Override
            public void onInitBOSCallback(int errorNo, String message) {
                // Every result, success or not, is shown as a toast with its code and message.
                ToastUtil.shortshow(context, String.format("onInitBOSCallback, errorNo:%d, message:%s ", errorNo,
                        message));
            }

            @Override
            public void onBindServiceCallback(int errorNo, String message) {

            }
        };
    }


    /**
     * 监控其他客户端当前位置
     *
     * @param entityNames
     * @param listener
     */
    public void getOtherUserRealTimePosition(List<String> entityNames, GetOtherUserRealTimePositionListener listener) {
        // The callback reads this field when the response arrives, so a later call replaces the
        // listener that an earlier, still-pending query reports to.
        this.getOtherUserRealTimePositionListener = listener;
        // 创建Entity监听器
        final OnEntityListener entityListener = new OnEntityListener() {
            @Override
            public void onEntityListCallback(EntityListResponse response) {

                // Without a listener the response is simply dropped.
                if (getOtherUserRealTimePositionListener != null) {
                    getOtherUserRealTimePositionListener.callBack(response);
                }

            }
        };
        // 只查询最近60秒内活跃的entity
        int startTime = (int) (System.currentTimeMillis() / 1000 - 60);
        // Only page 1 is asked for, so at most 1000 entities come back and no further pages are
        // fetched.
        EntityListRequest entityListRequest = new EntityListRequest();
        // 设置每页返回的最大数目
        entityListRequest.setPageSize(1000);
        // 设置查询第几页的结果
        entityListRequest.setPageIndex(1);
        // 设置轨迹服务ID
        entityListRequest.setServiceId(serviceId);
        FilterCondition filterCondition = new FilterCondition();
        // 设置entityName
        filterCondition.setEntityNames(entityNames);
        // startTime is in seconds; with currentTimeMillis at 125000 ms it is 125 - 60 = 65, so
        // only entities active in the last minute match.
        filterCondition.setActiveTime(startTime);
        entityListRequest.setFilterCondition(filterCondition);
        // 查询实时位置信息
        mClient.queryEntityList(entityListRequest, entityListener);

    }

    public interface GetOtherUserRealTimePositionListener {
        //执行方法
        void callBack(EntityListResponse response);
    }

    /**
     * Replaced on each getOtherUserRealTimePosition call and read by the entity callback when the
     * response arrives.
     */
    GetOtherUserRealTimePositionListener getOtherUserRealTimePositionListener;

    /**
     * 查询历史轨迹
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     */
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    /**
     * Collects points across pages. A query with isMore false starts a new list, so the one a
     * posted event carries stays as it was posted.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    /**
     * Created on the first queryHistoryTrack call and reused for every later query and page.
     */
    private OnTrackListener mTrackListener = null;
    /**
     * Page currently requested; reset to 1 by a fresh query and advanced by the listener before
     * each follow-up page.
     */
    private int pageIndex = 1;

    /**
     * Call with isMore false to start a query; isMore true is used by the listener to fetch the
     * next page into the same trackPoints list.
     */
    public void queryHistoryTrack(final String entityName, final long startTime, final long endTime, boolean isMore) {
        if (!isMore) {
            // A fresh query resets paging and swaps in a new list, so a list already posted to
            // subscribers is not cleared or extended.
            pageIndex = 1;
            trackPoints = new ArrayList<>();
        }
        // The listener is built once and reused. Its follow-up page requests take the entityName,
        // startTime and endTime of the request they follow.
        if (mTrackListener == null)
            mTrackListener = new OnTrackListener() {
                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse response) {
                    int total = response.getTotal();
                    LogUtil.e(tag, "OnTrackListener=onHistoryTrackCallback=" + response.toString());
                    StringBuffer sb = new StringBuffer(256);
                    // A failed status or an empty result both post an event whose
                    // getTrackPointList returns null, so subscribers need a null check.
                    if (0 != response.getStatus()) {
                        EventBus.getDefault().post(new HistoryTrackEvent());
                    } else if (0 == total) {
                        EventBus.getDefault().post(new HistoryTrackEvent());
                    } else {
                        List<TrackPoint> points = response.getTrackPoints();
                        if (null != points) {
                            for (TrackPoint trackPoint : points) {
                                // Points at zero coordinates are skipped; the rest are converted
                                // by MapUtil.convertTrace2Map before being added.
                                if (!CommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(),
                                        trackPoint.getLocation().getLongitude())) {
                                    trackPoints.add(MapUtil.convertTrace2Map(trackPoint.getLocation()));
                                }
                            }
                        }

                        // With page size 5000 and total 12000, page 1 gives 12000 > 5000 and page
                        // 2 gives 12000 > 10000, so pages 2 and 3 are fetched; after page 3, 12000
                        // > 15000 fails and the event is posted.
                        if (total > pageIndex * 5000) {//查询分页总数后大于当前的已经查询的数
                            historyTrackRequest.setPageIndex(++pageIndex);
                            // The follow-up reuses the shared request's entity name and times;
                            // isMore true keeps pageIndex and the collected points.
                            queryHistoryTrack(historyTrackRequest.getEntityName(), historyTrackRequest.getStartTime(),
                                    historyTrackRequest.getEndTime(), true);
                        } else {
                            HistoryTrackEvent event = new HistoryTrackEvent();
                            // The event holds the accumulated list itself, so it contains the
                            // points from every page of this query.
                            event.setTrackPointList(trackPoints);
                            EventBus.getDefault().post(event);
                        }
                    }
                }

                @Override
                public void onDistanceCallback(DistanceResponse distanceResponse) {
                    super.onDistanceCallback(distanceResponse);
                }

                @Override
                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                    super.onLatestPointCallback(latestPointResponse);
                }
            };
        // Each request, including each follow-up page, gets the next value of the sequence.
        historyTrackRequest.setTag(getTag());
        // 设置轨迹服务ID
        historyTrackRequest.setServiceId(serviceId);
        // 设置需要查询轨迹的entity名称
        historyTrackRequest.setEntityName(entityName);
        // 设置开始时间
        historyTrackRequest.setStartTime(startTime);
        // 设置结束时间
        historyTrackRequest.setEndTime(endTime);
        // 设置查询第几页的结果
        historyTrackRequest.setPageIndex(pageIndex);
        // 设置分页大小
        historyTrackRequest.setPageSize(5000);
        // 查询历史轨迹
        LogUtil.e(tag, "queryHistoryTrack=" + historyTrackRequest.toString());
        // The answer arrives in mTrackListener.onHistoryTrackCallback, which either posts the
        // result or calls back here for the next page.
        mClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }

    public int getTag() {
        // Counts up from 1 and is safe to call from several threads because it uses an
        // AtomicInteger.
        return mSequenceGenerator.incrementAndGet();
    }

    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        // The field is static, so the new name is seen by every instance and by later
        // getEntityName calls.
        TraceService.entityName = entityName;
        // Only the Trace object is replaced; a following startTraceGather or stopTraceGather uses
        // the new entity name.
        mTrace = new Trace(serviceId, entityName, false);
    }

    private SortType sortType = SortType.asc;

    public class TraceServiceBind extends Binder {
        /**
         * Gives a bound client the running service instance so it can call its public methods
         * directly.
         */
        public TraceService getService() {
            return TraceService.this;
        }
    }
}

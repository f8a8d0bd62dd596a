// Stand-in for the Baidu Trace SDK's LBSTraceClient (the SDK has no Maven coordinate and needs native libraries):
// talks to the trace store of the replacement server at http://<tzhysd.server>; the gathered position is the JVM
// system property tzhysd.location = "LAT,LNG" (bd09ll). Network work runs on background threads, every callback
// on the main looper. With tzhysd.server unset nothing is dialled and the callbacks report status 1.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LBSTraceClient {
    private static final String TAG = "LBSTraceClient";
    private static final int FAILED = 1;
    private static final String NO_SERVER = "no trace server";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledThreadPoolExecutor executor;
    /** Gathered points not yet sent: {latitude, longitude, loc_time}. */
    private final List<double[]> pending = new ArrayList<>();
    private int gatherInterval = 5;
    private int packInterval = 30;
    private Trace trace;
    private ScheduledFuture<?> gatherTask;
    private ScheduledFuture<?> packTask;

    /**
     * The context is not kept; two daemon threads, which end after 30 idle seconds, do the
     * gathering and all requests.
     */
    public LBSTraceClient(Context context) {
        executor = new ScheduledThreadPoolExecutor(2, r -> {
            Thread thread = new Thread(r, "LBSTraceClient");
            thread.setDaemon(true);
            return thread;
        });
        executor.setKeepAliveTime(30, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
    }

    /** Seconds between two gathered points and between two uploads; used from the next startGather. */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    /**
     * Only checks that a server address is set: nothing is sent, so success here does not mean the
     * server can be reached, unlike the SDK, which reports after connecting to its trace service.
     */
    public void startTrace(Trace trace, OnTraceListener listener) {
        if (serverAddress() == null) {
            mainHandler.post(() -> listener.onStartTraceCallback(FAILED, NO_SERVER));
            return;
        }
        this.trace = trace;
        mainHandler.post(() -> listener.onStartTraceCallback(0, "success"));
    }

    /** Ends the trace; a running gather stops and its unsent points are sent. */
    public void stopTrace(Trace trace, OnTraceListener listener) {
        if (this.trace == null) {
            mainHandler.post(() -> listener.onStopTraceCallback(FAILED, "trace not started"));
            return;
        }
        endGather();
        this.trace = null;
        mainHandler.post(() -> listener.onStopTraceCallback(0, "success"));
    }

    /** Takes the current position at once and then every gather interval, and uploads every pack interval. */
    public void startGather(OnTraceListener listener) {
        if (trace == null) {
            mainHandler.post(() -> listener.onStartGatherCallback(FAILED, "trace not started"));
            return;
        }
        if (gatherTask == null) {
            final Trace gathered = trace;
            gatherTask = executor.scheduleAtFixedRate(this::gather, 0, Math.max(1, gatherInterval), TimeUnit.SECONDS);
            int pack = Math.max(1, packInterval);
            packTask = executor.scheduleAtFixedRate(() -> send(gathered), pack, pack, TimeUnit.SECONDS);
        }
        mainHandler.post(() -> listener.onStartGatherCallback(0, "success"));
    }

    public void stopGather(OnTraceListener listener) {
        if (gatherTask == null) {
            mainHandler.post(() -> listener.onStopGatherCallback(FAILED, "gather not started"));
            return;
        }
        endGather();
        mainHandler.post(() -> listener.onStopGatherCallback(0, "success"));
    }

    private void endGather() {
        if (gatherTask == null) {
            return;
        }
        gatherTask.cancel(false);
        packTask.cancel(false);
        gatherTask = null;
        packTask = null;
        final Trace gathered = trace;
        executor.execute(() -> send(gathered));
    }

    private void gather() {
        String value = System.getProperty("tzhysd.location");
        if (value == null) {
            return;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            synchronized (pending) {
                pending.add(new double[]{latitude, longitude, System.currentTimeMillis() / 1000});
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "tzhysd.location is not LAT,LNG: " + value);
        }
    }

    /** Uploads the pending points, one request each, oldest first. */
    private void send(Trace gathered) {
        List<double[]> points;
        synchronized (pending) {
            points = new ArrayList<>(pending);
            pending.clear();
        }
        String server = serverAddress();
        if (server == null) {
            return;
        }
        // A point whose upload fails is only logged and is lost, since it was already taken from
        // pending; the SDK keeps such points in its cache to send later.
        for (double[] point : points) {
            String url = server + "/trace/add_point?service_id=" + gathered.serviceId
                    + "&entity_name=" + encode(gathered.entityName)
                    + "&latitude=" + point[0] + "&longitude=" + point[1]
                    + "&loc_time=" + (long) point[2] + "&coord_type=bd09ll";
            try {
                JSONObject reply = request("POST", url);
                if (reply.getIntValue("status") != 0) {
                    Log.w(TAG, "add_point: " + reply.getString("message"));
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "add_point failed: " + e);
            }
        }
    }

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
        final String server = serverAddress();
        if (server == null) {
            mainHandler.post(() -> listener.onEntityListCallback(new EntityListResponse(FAILED, NO_SERVER, 0, null)));
            return;
        }
        StringBuilder url = new StringBuilder(server).append("/trace/entity_list?service_id=")
                .append(request.getServiceId());
        FilterCondition filter = request.getFilterCondition();
        if (filter != null) {
            if (filter.getEntityNames() != null && !filter.getEntityNames().isEmpty()) {
                url.append("&entity_names=").append(encode(String.join(",", filter.getEntityNames())));
            }
            url.append("&active_time=").append(filter.getActiveTime());
        }
        url.append("&page_index=").append(request.getPageIndex())
                .append("&page_size=").append(request.getPageSize());
        executor.execute(() -> {
            EntityListResponse response;
            try {
                JSONObject reply = request("GET", url.toString());
                List<EntityInfo> entities = new ArrayList<>();
                JSONArray array = reply.getJSONArray("entities");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject entity = array.getJSONObject(i);
                        JSONObject latest = entity.getJSONObject("latest_location");
                        LatestLocation location = latest == null ? null : new LatestLocation(
                                new LatLng(latest.getDoubleValue("latitude"), latest.getDoubleValue("longitude")),
                                latest.getLongValue("loc_time"));
                        entities.add(new EntityInfo(entity.getString("entity_name"), location));
                    }
                }
                response = new EntityListResponse(reply.getIntValue("status"), reply.getString("message"),
                        reply.getIntValue("total"), entities);
            } catch (IOException | RuntimeException e) {
                response = new EntityListResponse(FAILED, "trace server failed: " + e, 0, null);
            }
            final EntityListResponse result = response;
            mainHandler.post(() -> listener.onEntityListCallback(result));
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        final int tag = request.getTag();
        final String server = serverAddress();
        if (server == null) {
            mainHandler.post(() -> listener.onHistoryTrackCallback(
                    new HistoryTrackResponse(tag, FAILED, NO_SERVER, 0, null)));
            return;
        }
        final String url = server + "/trace/history?service_id=" + request.getServiceId()
                + "&entity_name=" + encode(request.getEntityName())
                + "&start_time=" + request.getStartTime() + "&end_time=" + request.getEndTime()
                + "&page_index=" + request.getPageIndex() + "&page_size=" + request.getPageSize();
        executor.execute(() -> {
            HistoryTrackResponse response;
            try {
                JSONObject reply = request("GET", url);
                List<TrackPoint> points = new ArrayList<>();
                JSONArray array = reply.getJSONArray("points");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject point = array.getJSONObject(i);
                        points.add(new TrackPoint(
                                new LatLng(point.getDoubleValue("latitude"), point.getDoubleValue("longitude")),
                                point.getLongValue("loc_time")));
                    }
                }
                response = new HistoryTrackResponse(tag, reply.getIntValue("status"), reply.getString("message"),
                        reply.getIntValue("total"), points);
            } catch (IOException | RuntimeException e) {
                response = new HistoryTrackResponse(tag, FAILED, "trace server failed: " + e, 0, null);
            }
            final HistoryTrackResponse result = response;
            mainHandler.post(() -> listener.onHistoryTrackCallback(result));
        });
    }

    /** http://HOST:PORT from the tzhysd.server setting, or null when it is unset. */
    private static String serverAddress() {
        String server = System.getProperty("tzhysd.server");
        return server == null || server.isEmpty() ? null : "http://" + server;
    }

    private static String encode(String value) {
        try {
            // The server keeps '+' in query strings, so a space goes as %20.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject request(String method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + text);
            }
            JSONObject reply = JSON.parseObject(text);
            if (reply == null) {
                throw new IOException("empty reply");
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }
}

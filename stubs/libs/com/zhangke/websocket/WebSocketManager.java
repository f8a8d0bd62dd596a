// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One WebSocket connection to the setting's URL. Listeners are called on the main thread
 * (whatever processDataOnBackground says). After a failed connect or a lost connection it tries
 * again, RECONNECT_DELAY_SECONDS apart, up to the setting's reconnect frequency times in a row;
 * a successful connect resets the count. Pings and pongs are Java-WebSocket's.

 */
public class WebSocketManager {

    private static final long RECONNECT_DELAY_SECONDS = 5;

    private final WebSocketSetting setting;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WebSocketManager-reconnect");
        thread.setDaemon(true);
        return thread;
    });

    private Client client;
    private ScheduledFuture<?> pendingReconnect;
    private int reconnectCount;
    private boolean destroyed;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    WebSocketSetting getSetting() {
        return setting;
    }

    /** Connects, unless connected or connecting already. */
    public WebSocketManager start() {
        synchronized (this) {
            if (destroyed || client != null) {
                return this;
            }
            reconnectCount = 0;
            connect();
        }
        return this;
    }

    /** Connects again at once when there is no connection and none under way (network came back). */
    synchronized void reconnect() {
        if (destroyed || client != null) {
            return;
        }
        if (pendingReconnect != null) {
            pendingReconnect.cancel(false);
            pendingReconnect = null;
        }
        reconnectCount = 0;
        connect();
    }

    public void send(String text) {
        Client current;
        synchronized (this) {
            current = client;
        }
        if (current == null || !current.isOpen()) {
            sendError("WebSocket is not connected");
            return;
        }
        try {
            current.send(text);
        } catch (RuntimeException e) {
            sendError("send failed: " + e);
        }
    }

    public void send(byte[] bytes) {
        Client current;
        synchronized (this) {
            current = client;
        }
        if (current == null || !current.isOpen()) {
            sendError("WebSocket is not connected");
            return;
        }
        try {
            current.send(bytes);
        } catch (RuntimeException e) {
            sendError("send failed: " + e);
        }
    }

    public WebSocketManager addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public WebSocketManager removeListener(SocketListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Closes the connection for good: no more reconnects, no more callbacks. */
    public void destroy() {
        Client old;
        synchronized (this) {
            if (destroyed) {
                return;
            }
            destroyed = true;
            if (pendingReconnect != null) {
                pendingReconnect.cancel(false);
                pendingReconnect = null;
            }
            old = client;
            client = null;
        }
        listeners.clear();
        scheduler.shutdownNow();
        if (old != null) {
            old.close();
        }
    }

    /** Called with the lock held. */
    private void connect() {
        URI uri = URI.create(setting.getConnectUrl());
        Client c = new Client(uri, setting.getConnectTimeout());
        c.setConnectionLostTimeout(Math.max(0, setting.getConnectionLostTimeout()));
        c.setDaemon(true);
        client = c;
        c.connect();
    }

    /** Called on the client's thread once the connection attempt or the connection ended. */
    private void onClientClosed(Client c, boolean wasOpen, Throwable failure) {
        synchronized (this) {
            if (destroyed || client != c) {
                return;
            }
            client = null;
            if (reconnectCount < setting.getReconnectFrequency()) {
                reconnectCount++;
                pendingReconnect = scheduler.schedule(() -> {
                    synchronized (WebSocketManager.this) {
                        pendingReconnect = null;
                        if (!destroyed && client == null) {
                            connect();
                        }
                    }
                }, RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS);
            }
        }
        if (wasOpen) {
            dispatch(SocketListener::onDisconnect);
        } else {
            dispatch(l -> l.onConnectFailed(failure));
        }
    }

    private void sendError(String description) {
        dispatch(l -> l.onSendDataError(new ErrorResponse(description)));
    }

    private interface Call {
        void on(SocketListener listener);
    }

    private void dispatch(Call call) {
        mainHandler.post(() -> {
            for (SocketListener l : listeners) {
                call.on(l);
            }
        });
    }

    private class Client extends WebSocketClient {

        private volatile boolean opened;
        private volatile Throwable failure;

        Client(URI uri, int connectTimeoutMillis) {
            super(uri, new Draft_6455(), Collections.<String, String>emptyMap(), Math.max(0, connectTimeoutMillis));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            synchronized (WebSocketManager.this) {
                if (client != this) {
                    return;
                }
                reconnectCount = 0;
            }
            dispatch(SocketListener::onConnected);
        }

        /**
         * Only text frames reach listeners in this stub: binary frames fall to WebSocketClient's
         * empty onMessage(ByteBuffer), whereas the library hands them to listeners through a
         * ByteBuffer onMessage callback.
         */
        @Override
        public void onMessage(String message) {
            synchronized (WebSocketManager.this) {
                if (client != this) {
                    return;
                }
            }
            dispatch(l -> l.onMessage(message, null));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Throwable cause = failure != null ? failure
                    : new Exception("connection closed: " + code + " " + reason);
            onClientClosed(this, opened, cause);
        }

        @Override
        public void onError(Exception ex) {
            failure = ex;
        }
    }
}

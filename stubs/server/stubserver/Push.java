// Local replacement of the app's backend, WebSocket push server and trace store: the WebSocket push server.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The driver app's push channel: each connection gets {"uid":id}; SubjectDriver/bind maps that id to a
 * driver, and the store sends that driver's trips and trip ends through send().
 */
class Push extends WebSocketServer {

    private final Map<String, WebSocket> connections = new ConcurrentHashMap<>();
    private final Map<String, Integer> boundDrivers = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception failure;

    Push(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String id = "c" + ids.incrementAndGet();
        conn.setAttachment(id);
        connections.put(id, conn);
        conn.send(new JSONObject().fluentPut("uid", id).toJSONString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String id = conn.getAttachment();
        if (id != null) {
            connections.remove(id);
            boundDrivers.remove(id);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The client sends only its token after connecting; SubjectDriver/bind does the mapping.
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** SubjectDriver/bind: connection id (the uid sent on connect) → driver. Unknown ids are ignored. */
    void bind(String connectionId, int driverId) {
        if (connectionId != null && connections.containsKey(connectionId)) {
            boundDrivers.put(connectionId, driverId);
        }
    }

    boolean bound(int driverId) {
        return boundDrivers.containsValue(driverId);
    }

    /** Sends the message to every open connection bound to the driver. */
    void send(int driverId, JSONObject message) {
        String text = message.toJSONString();
        for (Map.Entry<String, Integer> e : boundDrivers.entrySet()) {
            WebSocket conn = connections.get(e.getKey());
            if (e.getValue() == driverId && conn != null && conn.isOpen()) {
                conn.send(text);
            }
        }
    }
}

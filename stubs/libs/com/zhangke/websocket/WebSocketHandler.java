// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket;

/** Holds the app's default WebSocketManager. */
public class WebSocketHandler {

    private static WebSocketManager defaultManager;

    /** Creates the default manager for this setting; if one exists already, returns that one. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager == null) {
            defaultManager = new WebSocketManager(setting);
        }
        return defaultManager;
    }

    public static synchronized WebSocketManager getDefault() {
        return defaultManager;
    }

    /** Destroys the default manager and forgets it. */
    public static void destroy() {
        WebSocketManager manager;
        synchronized (WebSocketHandler.class) {
            manager = defaultManager;
            defaultManager = null;
        }
        if (manager != null) {
            manager.destroy();
        }
    }
}

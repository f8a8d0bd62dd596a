// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

/** What a WebSocketManager reports, on the main thread. */
public interface SocketListener {

    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    <T> void onMessage(String message, T data);
}

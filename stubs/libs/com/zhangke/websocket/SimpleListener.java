// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

/** A SocketListener whose callbacks do nothing; subclasses override what they need. */
public abstract class SimpleListener implements SocketListener {

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectFailed(Throwable e) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
    }

    @Override
    public <T> void onMessage(String message, T data) {
    }
}

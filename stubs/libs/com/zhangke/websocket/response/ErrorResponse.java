// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket.response;

/** A failed send: a description of what failed and why. */
public class ErrorResponse {

    private String description;

    public ErrorResponse(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Drops the references this response holds; it must not be used afterwards. */
    public void release() {
        description = null;
    }
}

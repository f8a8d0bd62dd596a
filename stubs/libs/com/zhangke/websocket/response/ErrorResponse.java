// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket.response;

/** A failed send: what was being sent, why it failed and a description of both. */
public class ErrorResponse {

    private Object requestData;
    private Throwable cause;
    private String description;

    public ErrorResponse(Object requestData, Throwable cause, String description) {
        this.requestData = requestData;
        this.cause = cause;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Drops the references this response holds; it must not be used afterwards. */
    public void release() {
        requestData = null;
        cause = null;
        description = null;
    }

    @Override
    public String toString() {
        return "ErrorResponse{description=" + description + ", cause=" + cause + ", requestData=" + requestData + "}";
    }
}

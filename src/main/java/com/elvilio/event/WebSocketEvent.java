package com.elvilio.event;

/**
 * WebSocket状态/消息事件：status 1 连接成功，2 连接失败，3 断开连接，4 收到消息（data为消息文本），5 发送失败
 */
public class WebSocketEvent {
    private int status;
    private Object data;

    public WebSocketEvent(int status, String data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}

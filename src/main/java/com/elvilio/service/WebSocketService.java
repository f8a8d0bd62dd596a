/*
 * Keeps an app-wide WebSocket connection alive inside an Android service and rebroadcasts its
 * state changes and incoming text over EventBus as WebSocketEvent objects, each with a numeric
 * code and a text. onCreate creates the binder, configures and starts the connection, registers a
 * connectivity receiver, and then attaches the socket listener; onDestroy undoes these steps in
 * reverse. Bound clients reach the service through WebSocketServiceBind and call send, which goes
 * through WebSocketHandler.getDefault() rather than the stored manager.
 */
package com.elvilio.service;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.base.BaseService;
import com.config.ConfigInfo;
import com.satsna.utils.utils.LogUtil;
import com.elvilio.event.WebSocketEvent;
import com.zhangke.websocket.NetworkChangedReceiver;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;
import com.zhangke.websocket.response.ErrorResponse;
import com.zhangke.websocket.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

public class WebSocketService extends BaseService {

    /**
     * Returned by onBind; Android runs onCreate before onBind, so init has set it by the time a
     * client binds.
     */
    private WebSocketServiceBind bind;

    private String url = "";

    /**
     * Kept only so onDestroy can destroy it; the other methods reach the connection through
     * WebSocketHandler.getDefault().
     */
    private WebSocketManager manager;

    /**
     * Held so that onDestroy removes the same instance that initWebSocketListener added.
     */
    private SocketListener socketListener;

    @Override
    public IBinder onBind(Intent intent) {
        return bind;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        init();
        initWebSocket();
        // The listener is attached only after initWebSocket has already started the connection.
        initWebSocketListener();
    }


    private void init() {
        //创建 WebSocket Binder
        bind = new WebSocketServiceBind();
    }



    /**
     * The result of a send is not returned; failures come back later through the listener's
     * onSendDataError, which posts code 5.
     */
    public void send(String content) {
        LogUtil.e(tag, "发送数据=" + content);
        WebSocketHandler.getDefault().send(content);
    }


    /**
     * Binary variant of send; unlike the text variant, it logs nothing.
     */
    public void send(byte[] data) {
        WebSocketHandler.getDefault().send(data);
    }


    private void initWebSocket() {
        // The connect timeout is 15 * 1000 = 15000; the receiver is registered only after the
        // manager has been started.
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl(ConfigInfo.url("ws://203.0.113.10:2000"));              //地址，必填
        setting.setConnectTimeout(15 * 1000);  //设置连接超时时间
        setting.setConnectionLostTimeout(60);           //设置心跳间隔时间
        setting.setReconnectFrequency(60);              //设置重连频率
        setting.setProcessDataOnBackground(true);       //设置后台是否接收消息
        setting.setReconnectWithNetworkChanged(true);   //设置网络改变时是否重连

        // The manager returned here is kept for onDestroy.
        manager = WebSocketHandler.init(setting);
        manager.start();
        registerNetworkChangedReceiver();
    }


    /**
     * The listener maps each callback to an event code: 1 connected, 2 connect failed, 3
     * disconnected, 4 message (carrying the raw text), 5 send error.
     */
    private void initWebSocketListener() {
        //连接状态与消息通过 EventBus 转发
        socketListener = new SimpleListener() {

            @Override
            public void onConnected() {
                LogUtil.e(tag, "onConnected=连接成功");

                EventBus.getDefault().post(new WebSocketEvent(1,"连接成功"));
            }

            @Override
            public void onConnectFailed(Throwable e) {
                // The event is posted first; the throwable may be null, so the log line handles
                // both cases.
                EventBus.getDefault().post(new WebSocketEvent(2,"连接失败"));

                if (e != null) {
                    LogUtil.e(tag, "onConnectFailed=连接失败:" + e.toString());
                } else {
                    LogUtil.e(tag, "onConnectFailed=连接失败:null");
                }
            }

            @Override
            public void onDisconnect() {
                //断开连接
                EventBus.getDefault().post(new WebSocketEvent(3,"断开连接"));
            }

            @Override
            public void onSendDataError(ErrorResponse errorResponse) {
                //发送消息失败
                EventBus.getDefault().post(new WebSocketEvent(5,"发送数据错误"));
                LogUtil.e(tag, "发送数据错误=" + errorResponse.getDescription());

                // The description is read before release(), and the response is not touched after
                // that.
                errorResponse.release();
            }

            // Only the string form is forwarded; the typed data argument is ignored.
            @Override
            public <T> void onMessage(String message, T data) {
                LogUtil.e(tag, message);

                EventBus.getDefault().post(new WebSocketEvent(4,message));
            }
        };


        WebSocketHandler.getDefault().addListener(socketListener);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in reverse setup order: receiver, listener, handler, and then the manager,
        // before the base class cleanup.
        unRegisterNetworkChangedReceiver();
        //移除 WebSocket 监听
        WebSocketHandler.getDefault().removeListener(socketListener);
        //取消 WebSocket 连接
        WebSocketHandler.destroy();
        manager.destroy();
        super.onDestroy();
    }


    /**
     * Stays null when the permission is missing or when registration throws, which is why
     * unRegisterNetworkChangedReceiver checks it.
     */
    private NetworkChangedReceiver networkChangedReceiver;

    public void unRegisterNetworkChangedReceiver() {
        if (networkChangedReceiver != null) {
            unregisterReceiver(networkChangedReceiver);
        }
    }

    public void registerNetworkChangedReceiver() {
        // Without ACCESS_NETWORK_STATE, the connection still runs but without this receiver; the
        // only trace is a log line.
        if (PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            try {
                networkChangedReceiver = new NetworkChangedReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered on the inherited context rather than on the service itself.
                context.registerReceiver(networkChangedReceiver, intentFilter);
            } catch (Exception e) {
                LogUtil.e(tag, "网络监听广播注册失败：" + e);
            }
        } else {
            LogUtil.e(tag, "未获取到网络状态权限，广播监听器无法注册");
        }
    }

    public class WebSocketServiceBind extends Binder {
        //返回WebSocketService 用于Activity获取Service 调用方法
        public WebSocketService getService(){
            // Hands out the live service instance, so callers can invoke send directly.
            return WebSocketService.this;
        }
    }
}

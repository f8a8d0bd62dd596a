// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * On a connectivity change to "connected", makes the default manager connect again at once when
 * its setting asks for it and it has no connection.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return;
        }
        WebSocketManager manager = WebSocketHandler.getDefault();
        if (manager != null && manager.getSetting().isReconnectWithNetworkChanged()) {
            manager.reconnect();
        }
    }
}

// Stand-in for WebSocketDemo by 0xZhangKe (not served by the registry): the members this app calls, on Java-WebSocket 1.5.x.
package com.zhangke.websocket.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    /** Whether this app holds the permission. */
    public static boolean checkPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

// Stand-in for AndroidUtilCode (com.blankj utilcode; the served versions lack the PermissionUtils API this app calls): the members this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions. requestPermissions answers at once when all are held; otherwise it asks
 * the activity and onRequestPermissionsResult (which the activity forwards) answers the listener
 * stored for that request code. A context that is no activity cannot ask: the missing ones are
 * reported denied, and so is an interrupted request (empty results).
 */
public final class PermissionUtils {

    private static final Map<Integer, OnPermissionListener> LISTENERS = new HashMap<>();

    private PermissionUtils() {
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onPermissionDenied(asked);
            }
            return;
        }
        synchronized (LISTENERS) {
            LISTENERS.put(requestCode, listener);
        }
        ((Activity) context).requestPermissions(asked, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        OnPermissionListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied.toArray(new String[0]));
        }
    }
}

/*
 * Groups runtime-permission requests under fixed request codes and checks location state two ways:
 * whether a GPS or network provider is on, and the AppOps mode of a given operation. checkOp first
 * tries an int-based AppOps method by reflection, then a public string-based one.
 */
package com.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Process;

import com.blankj.utilcode.util.PermissionUtils;

import java.lang.reflect.Method;

/**
 * 运行时权限
 */
public class PermissionHelper {
    /**
     * Passed along with each group, so results for camera/storage and for location carry different
     * codes.
     */
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_LOCATION = 1002;

    /**
     * 拍照和读写存储权限，listener可为null
     */
    public static void requestCameraPermissions(Context context, PermissionUtils.OnPermissionListener listener) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        PermissionUtils.requestPermissions(context, REQUEST_CAMERA, permissions, listener);
    }

    /**
     * 定位权限
     */
    public static void requestLocationPermissions(Context context, PermissionUtils.OnPermissionListener listener) {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        PermissionUtils.requestPermissions(context, REQUEST_LOCATION, permissions, listener);
    }

    /**
     * 定位服务（GPS或网络定位）是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service is reported as location off.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * AppOps检查：op为AppOpsManager的操作码（1 精确定位，2 GPS），opString为其名称。
     * 返回AppOpsManager.MODE_*（0 允许，1 忽略），检查不了时返回-1
     */
    public static int checkOp(Context context, int op, String opString) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null)
            return -1;
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        try {
            // Looked up at run time because checkOpNoThrow with an int op is not in the public
            // SDK; any exception from lookup, invoke or the Integer cast moves to the fallback.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) method.invoke(appOps, op, uid, packageName);
        } catch (Exception e) {
            try {
                // The public string-based check; opString must name the same operation as op.
                return appOps.unsafeCheckOpNoThrow(opString, uid, packageName);
            } catch (Exception e2) {
                // -1 matches no AppOpsManager mode, so callers can tell a failed check from a real
                // answer.
                return -1;
            }
        }
    }
}

/*
 * Shared dialogs and navigation: a forced logout back to the login screen, and two location
 * prompts whose positive button opens a system settings page. The dialog methods build an
 * AlertDialog, so the context must be able to show a dialog window, such as an Activity.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.draralix.me.activity.LoginActivity;
import com.manager.ActivityManager;
import com.manager.UserManager;

/**
 * 公共对话框
 */
public class DialogUtils {

    /**
     * 账户过期（rspCode 1002）：清除登录信息，关闭所有页面，回到登录页
     */
    public static void accountOut(Activity activity) {
        // A null or finishing activity skips everything, including clearing the user data.
        if (activity == null || activity.isFinishing())
            return;
        UserManager.getInstance().clear();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts login as the root of a fresh task, removing the
        // activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Runs after startActivity, while the calling activity can still launch the login screen.
        ActivityManager.getInstance().finishAll();
    }

    /**
     * 定位服务未开启，去设置中打开
     */
    public static void showLocServiceDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("定位服务未开启，请打开定位服务")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK lets the launch work even when the context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 定位权限被禁止，去应用设置中允许
     */
    public static void showLocIgnoredDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("定位权限被禁止，请在设置中允许定位权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI points the details screen at this app's own entry.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}

/*
 * Runs the launch screen: it checks that the user has accepted the privacy agreement, asks the
 * server for the current version, and then either counts down into LoginActivity or downloads and
 * installs a newer APK. onCreate builds every dialog before init reads the agreement flag from sp.
 * Accepting in the entrance or exit dialog stores the flag and calls getVersion. The version
 * callback compares the installed versionName with the server's value: a match starts the
 * five-second timer and the init service, and a mismatch shows the download dialog and requests
 * storage permissions, which leads to downloadData. The timer thread only posts messages to
 * handler, and handler updates tv_time and leaves the screen on the final tick.
 */
package com.draralix.me.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.config.ConfigInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.service.ApplicationInitializeService;
import com.tzhysd.app.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to 1 when the user taps the countdown area; the handler's final message then skips its
     * own navigation, because onClick has already started LoginActivity and finished.
     */
    public int agtype = 0;
    // Dialog参数
    Dialog customDialog;
    /**
     * Shown when the user declines in customDialog; its confirm button stores the agreement like
     * the entrance dialog does, and its decline button ends the process.
     */
    Dialog exitDialog;
    View customDialogView;
    View exitDialogView;
    TextView tv_dispose;
    TextView tv_affirm;
    TextView tv_site;
    TextView tv_private;
    TextView tv_dispose2;
    TextView tv_affirm2;
    TextView tv_site2;
    TextView tv_private2;
    // 计时器参数
    Timer timer;
    /**
     * The timer thread decrements this before the handler reads it, so from 5 the label shows 4s,
     * 3s, 2s, 1s, 0s, and the sixth tick, about five seconds in, sends message 2.
     */
    private int countSeconds = 5;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_code)
    TextView tv_code;
    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * activity; timer ticks reach the views only through here. What 1 refreshes the label and what
     * 2 ends the splash.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_time.setText(countSeconds + "s");
                    break;
                case 2:
                    if (agtype != 1) {
                        countSeconds = 0;
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    break;
            }
        }
    };
    // APP更新参数======================================
    private Dialog upgradeAppDialog;
    private MaterialDialog failDialog;
    /**
     * Created on the first getVersion call and reused, so a retry from failDialog posts with the
     * same callback object.
     */
    private StringCallback stringCallback;
    /**
     * Download URL taken from the version response; downloadData returns early while this is
     * empty, so getVersion's success path must fill it first.
     */
    String loadPath;
    TextView tv_version_of;
    // APP更新===========================================
    // APP下载=================
    Dialog dialogDownload;
    TextView tv_content;
    ProgressBar download_progress;
    TextView tv_progress_left;
    FileCallback fileCallBack;
    // APP下载=================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_10, true);
        // All four dialogs must exist before init, because init may show customDialog at once and
        // later callbacks show dialogDownload and failDialog.
        initDialog();
        initDownloadDialog();
        initEntranceDialog();
        initExitDialog();
        init();
    }

    /**
     * If the flag is already stored the version check runs at once; otherwise the entrance dialog
     * must be accepted first, and its confirm button calls getVersion.
     */
    private void init() {
        if (sp.getBoolean("isAgreePrivateAgreement", false)) {
            getVersion();
        } else {
            customDialog.show();
        }
    }

    @OnClick(R.id.ll_time)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                // Marks the skip so the timer's final message does not open LoginActivity a second
                // time after this activity has finished.
                agtype = 1;
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * One listener handles all four text views by view id; the two link views open agreement pages
     * without closing the dialog, so the user returns to it.
     */
    private void initEntranceDialog() {
        customDialogView = getLayoutInflater().inflate(R.layout.entrance_dialog, null);
        tv_affirm = customDialogView.findViewById(R.id.tv_affirm);
        tv_dispose = customDialogView.findViewById(R.id.tv_dispose);
        tv_site = customDialogView.findViewById(R.id.tv_site);
        tv_private = customDialogView.findViewById(R.id.tv_private);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_affirm:
                        // commit writes the flag synchronously, so the version callback's own read
                        // of isAgreePrivateAgreement sees true.
                        sp.edit().putBoolean("isAgreePrivateAgreement", true).commit();
                        getVersion();
                        customDialog.dismiss();
                        break;
                    case R.id.tv_dispose:
                        // Declining does not close the app here; it swaps to the exit dialog,
                        // which offers a second chance to accept.
                        customDialog.dismiss();
                        exitDialog.show();
                        break;

                    case R.id.tv_site:
                        startActivity(TollingAgreementActivity.class);
                        break;
                    case R.id.tv_private:
                        startActivity(PrivateActivity.class);
                        break;
                    default:
                        break;
                }
            }
        };
        tv_affirm.setOnClickListener(onClickListener);
        tv_dispose.setOnClickListener(onClickListener);
        tv_site.setOnClickListener(onClickListener);
        tv_private.setOnClickListener(onClickListener);
        // =====================
        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog width is 90% of the screen width, for example 972 px on a 1080 px wide
        // screen; the height wraps the content.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    /*
     * 退出的弹出框
     */
    private void initExitDialog() {
        // Uses the same pattern as the entrance dialog with a different layout; its decline button
        // exits through onExitAppEvent instead of opening another dialog.
        exitDialogView = getLayoutInflater().inflate(R.layout.dialog_text, null);
        tv_affirm2 = exitDialogView.findViewById(R.id.tv_affirm2);
        tv_dispose2 = exitDialogView.findViewById(R.id.tv_dispose2);
        tv_site2 = exitDialogView.findViewById(R.id.tv_site2);
        tv_private2 = exitDialogView.findViewById(R.id.tv_private2);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_affirm2:
                        exitDialog.dismiss();
                        sp.edit().putBoolean("isAgreePrivateAgreement", true).commit();
                        getVersion();
                        break;
                    case R.id.tv_dispose2:
                        onExitAppEvent();
                        break;

                    case R.id.tv_site2:
                        startActivity(TollingAgreementActivity.class);
                        break;
                    case R.id.tv_private2:
                        startActivity(PrivateActivity.class);
                        break;
                    default:
                        break;
                }
            }
        };
        tv_affirm2.setOnClickListener(onClickListener);
        tv_dispose2.setOnClickListener(onClickListener);
        tv_site2.setOnClickListener(onClickListener);
        tv_private2.setOnClickListener(onClickListener);
        // =====================
        exitDialog = new Dialog(context, R.style.dialog_transparent);
        exitDialog.setContentView(exitDialogView);
        Window dialogWindow = exitDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    /**
     * Reuses an existing timer; the task runs at once and then every 1000 ms until the counter
     * goes below zero.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countSeconds--;
                if (countSeconds >= 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    // After the last message the task cancels itself and the timer, and clearing
                    // timer lets onDestroy skip a second cancel.
                    handler.sendEmptyMessage(2);
                    cancel();
                    timer.cancel();
                    timer = null;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancels a countdown that is still running, so no further ticks are scheduled once the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void onExitAppEvent() {
        exitApp();
    }

    public void getVersion() {
        // Any app.apk left in ConfigInfo.DOWNLOAD_PATH is deleted before the version is requested.
        File apkFile = new File(ConfigInfo.DOWNLOAD_PATH, "app.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        if (stringCallback == null) {
            stringCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A body that parses to null ends the callback with no countdown, dialog or
                    // navigation.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (jsonObject == null) {
                        return;
                    }
                    // This value is used only if the package lookup throws; otherwise the
                    // installed versionName replaces it and is shown in tv_code as "V " plus the
                    // name.
                    String loaclVersion = "1.0.1";
                    try {
                        PackageManager manager = context.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                        loaclVersion = info.versionName;
                        tv_code.setText("V " + loaclVersion);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.e("enter catch", e.getMessage());
                        e.printStackTrace();
                    }
                    JSONObject body = jsonObject.getJSONObject("body");
                    // A missing "body" object or an empty version string also returns without
                    // starting the countdown or the download.
                    if (body == null) {
                        return;
                    }
                    loadPath = body.getString("andriod_update");
                    String nowVersion = body.getString("andriod_version");
                    // 判断版本号
                    if (StringUtils.isEmpty(nowVersion)) {
                        return;
                    }
                    // Versions are compared as exact strings, so "1.0.1" against "1.0.10", or
                    // against "1.0.1 " with a trailing space, counts as different and takes the
                    // download path.
                    if (loaclVersion.equals(nowVersion)) {
                        // The flag is read again here; if it is not stored, the entrance dialog is
                        // shown instead of the countdown.
                        if (sp.getBoolean("isAgreePrivateAgreement", false)) {
                            startTimer();// 开始倒计时，时间到进入登录界面
                            startInitService();
                        } else {
                            customDialog.show();
                        }
                    } else {
                        // The progress dialog is shown first; requestPermisssions then calls
                        // downloadData whether the permissions are granted or denied.
                        dialogDownload.show();
                        requestPermisssions();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    LogUtil.e(context, "enter onFailure");
                    super.onError(response);
                    // 版本未知时照常倒计时进入登录界面
                    startTimer();
                    startInitService();
                }
            };
        }
        OkGo.<String>post("https://service.example/test_api/Login/get_version").tag(this).execute(stringCallback);
    }

    private void initDialog() {
        // Consumes only the first Back key event (repeat count 0), so Back cannot close the
        // dialog; other keys and repeated events fall through to the default handling.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // The upgrade button swaps upgradeAppDialog for the progress dialog and starts the
            // download.
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_upgrade:
                        upgradeAppDialog.dismiss();
                        dialogDownload.show();
                        downloadData();
                        break;
                    default:
                        break;
                }
            }
        };
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_upgrade_app, null);
        contentView.findViewById(R.id.bt_upgrade).setOnClickListener(onClickListener);
        tv_version_of = contentView.findViewById(R.id.tv_version_of);
        upgradeAppDialog = new Dialog(context, R.style.dialog_transparent_close_true);
        upgradeAppDialog.setContentView(contentView);
        Window dialogWindow = upgradeAppDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 更新失败的dialog
        failDialog = new MaterialDialog.Builder(context).title("失败")
                .content("亲,失败了......").contentGravity(GravityEnum.CENTER)
                .positiveText("重试").negativeText("取消")
                .autoDismiss(false).canceledOnTouchOutside(false).onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // autoDismiss is off, so the callback closes the dialog itself; the
                        // positive "retry" button reruns getVersion, and every other action exits
                        // the process.
                        dialog.dismiss();
                        if (which == DialogAction.POSITIVE) {
                            getVersion();
                        } else {
                            exitApp();
                        }
                    }
                }).build();
        // 点击后退按钮不关闭dialog
        failDialog.setOnKeyListener(keylistener);
    }

    /**
     * Builds the progress dialog that downloadData and the version callback show; its confirm
     * button only shows a "please wait" toast, and the key listener keeps Back from closing it.
     */
    public void initDownloadDialog() {
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_confirm:
                        ToastUtil.shortshow(context, "更新中,请稍等...");
                        break;
                    default:
                        break;
                }
            }
        };
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_downloading_app, null);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_progress_left = contentView.findViewById(R.id.tv_progress_left);
        download_progress = contentView.findViewById(R.id.download_progress);
        dialogDownload = new Dialog(context, R.style.dialog_transparent_close_true);
        dialogDownload.setContentView(contentView);
        Window dialogWindow = dialogDownload.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 点击后退按钮不关闭dialog
        dialogDownload.setOnKeyListener(keylistener);
    }

    /**
     * Needs a non-empty loadPath and WRITE_EXTERNAL_STORAGE; without the permission it replaces
     * the progress dialog with failDialog and a permission message. The FileCallback is built once
     * and reused on retries.
     */
    public void downloadData() {
        if (StringUtils.isEmpty(loadPath)) {
            LogUtil.e(tag, "app下载地址为空");
            return;
        }
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            failDialog.setContent("下载失败,请授予读写权限");
            failDialog.show();
            dialogDownload.dismiss();
            return;
        }
        if (fileCallBack == null) {
            fileCallBack = new FileCallback() {
                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    tv_content.setText("下载中,请稍后...");
                    // fraction runs from 0.0 to 1.0 and is scaled and truncated, so 0.457 becomes
                    // 45 and the label shows "45%".
                    int currentProgress = (int) (progress.fraction * 100); // 当前进度
                    download_progress.setProgress(currentProgress);
                    tv_progress_left.setText(currentProgress + "%");
                }

                @Override
                public void onError(Response<File> response) {
                    ToastUtil.shortshow(context, "下载失败");
                    tv_content.setText("下载失败");
                    dialogDownload.dismiss();
                    failDialog.setContent("下载失败...");
                    failDialog.show();
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<File> response) {
                    File apk = response.body();
                    ToastUtil.shortshow(context, "下载成功");
                    tv_content.setText("下载成功");
                    dialogDownload.dismiss();
                    // 安装apk
                    Intent intent = new Intent();
                    Uri apkUri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        apkUri = FileProvider.getUriForFile(context, "com.tzhysd.app.fileProvider", apk);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        apkUri = Uri.fromFile(apk);
                    }
                    // addFlags keeps the read grant set above and adds NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    startActivity(intent);
                    // Once the installer activity has been started, the process is ended.
                    exitApp();
                }
            };
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            OkGo.<File>get(loadPath).tag(this).execute(fileCallBack);
        } else {
            ToastUtil.shortshow(context, "存储器异常");
        }
    }

    /**
     * 退出app
     */
    private void exitApp() {
        LogUtil.e(tag, "exitApp");
        // finish runs first, then System.exit ends the VM.
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 申请所有权限
     */
    public void requestPermisssions() {
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Request code 1000. Both outcomes call downloadData, and downloadData checks
        // WRITE_EXTERNAL_STORAGE itself, showing failDialog when it is missing.
        PermissionUtils.requestPermissions(context, 1000, permissions, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                downloadData();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                LogUtil.e(tag, "授权失败");
                downloadData();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtils, which passes them to the listener registered in
        // requestPermisssions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Starts ApplicationInitializeService with its init action; it is called together with
     * startTimer on both the matching-version path and the network-error path.
     */
    private void startInitService() {
        Intent initIntent = new Intent(context, ApplicationInitializeService.class);
        initIntent.setAction(ApplicationInitializeService.ACTION_INIT_APPLICATION);
        startService(initIntent);
    }
}

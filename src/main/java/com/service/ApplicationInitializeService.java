/*
 * IntentService that runs its init work on a worker thread, one intent at a time; null intents or
 * other actions do nothing.
 */
package com.service;

import android.app.IntentService;
import android.content.Intent;

import com.gartetix.util.BitmapUtil;

/**
 * 同意隐私协议后启动的初始化服务
 */
public class ApplicationInitializeService extends IntentService {
    /**
     * The start intent must carry exactly this action, or onHandleIntent skips the work.
     */
    public static final String ACTION_INIT_APPLICATION = "com.tzhysd.app.service.action.init_application";

    public ApplicationInitializeService() {
        super("ApplicationInitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_INIT_APPLICATION.equals(intent.getAction())) {
            // 轨迹图标
            BitmapUtil.init();
        }
    }
}

/*
 * Service base that records the subclass's simple class name as a log tag and, once onCreate has
 * run, keeps the service itself as context.
 */
package com.base;

import android.app.Service;
import android.content.Context;

/**
 * Service基类
 */
public abstract class BaseService extends Service {
    protected String tag = getClass().getSimpleName();
    protected Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}

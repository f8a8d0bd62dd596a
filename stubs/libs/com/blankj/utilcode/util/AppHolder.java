// Stand-in for AndroidUtilCode (com.blankj utilcode; the served versions lack the PermissionUtils API this app calls): the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/** Finds the running Application through ActivityThread.currentApplication(), so no init call is needed. */
final class AppHolder {

    private AppHolder() {
    }

    static Application get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reach the application", e);
        }
        throw new IllegalStateException("no application is running");
    }
}

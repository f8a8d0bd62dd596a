/*
 * Keeps a process-wide stack of open activities so any screen can finish one activity, every
 * activity of one class, or all of them, and can read the newest one. Activities are pushed by
 * addActivity in the order they open, so the last element is the most recent. Each removal method
 * deletes matching entries from the shared stack, and the finishing methods also finish them, so
 * an activity is only found if it was added first.
 */
package com.manager;

import android.app.Activity;

import com.base.BaseActivity;

import java.util.Stack;

public class ActivityManager {
    private static final String tag = ActivityManager.class.getSimpleName();
    private Stack<Activity> mActivities = new Stack<Activity>();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partially
     * built instance.
     */
    private volatile static ActivityManager mInstance = null;


    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (ActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * @param activity Activity
     *                 添加Activity
     */
    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * @param activity Activity
     *                 从栈中彻底清除activity,没有finish
     */
    public void removeActivity(Activity activity) {
        int size = mActivities.size();
        for (int i = 0; i < size; i++) {
            // Matches by reference. After a removal the next entry shifts into slot i, so i and
            // size step back to recheck that slot, and every duplicate entry is removed.
            if (mActivities.get(i) == activity) {
                mActivities.remove(i);
                i--;
                size--;
            }
        }
    }

    /**
     * @param activity Activity
     *                 结束activity
     */
    public void finish(Activity activity) {
        int size = mActivities.size();
        for (int i = 0; i < size; i++) {
            if (mActivities.get(i) == activity) {
                mActivities.remove(i);
                activity.finish();
                i--;
                size--;
            }
        }
    }

    /**
     * @param cls Class<? extends BaseActivity >
     *                 结束activity
     */
    public void finish(Class<? extends BaseActivity> cls) {
        int size = mActivities.size();
        for (int i = 0; i < size; i++) {
            Activity activity = mActivities.get(i);
            // Compares canonical class names, so only activities of exactly this class match, not
            // its subclasses.
            if (activity.getClass().getCanonicalName().equals(cls.getCanonicalName())) {
                mActivities.remove(i);
                activity.finish();
                i--;
                size--;
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApplication() {
        int size = mActivities.size();
        // Runs once per entry and always takes index 0, so activities finish oldest first. For
        // example, three entries give three removals of the bottom element.
        for (int i = size; i > 0; i--) {
            Activity activity = mActivities.get(0);
            mActivities.remove(0);
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * 结束所有activity
     */
    public void finishAll() {
        int size = mActivities.size();
        for (int i = size; i > 0; i--) {
            Activity activity = mActivities.get(0);
            mActivities.remove(0);
            activity.finish();
        }
    }

    /**
     * 得到栈顶的activity
     */
    public Activity getTopOfStackActivity() {
        // Stack throws NoSuchElementException here when no activity is held.
        return mActivities.lastElement();
    }
}

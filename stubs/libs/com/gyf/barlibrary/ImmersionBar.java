// Stand-in for ImmersionBar 2.x (not served by the registry): the members this app calls, on the Android framework.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar settings for an activity's window, one instance per activity or fragment (kept until
 * {@link #destroy()}), so that settings made in one chain stay for the next. {@link #init()}
 * applies them: bar colour, dark (light-status-bar) icons, drawing under a transparent bar, and
 * fitsSystemWindows on the content view's first child.
 */
public class ImmersionBar {

    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    // Weak, so that the map's weak keys are not held through their own values.
    private final WeakReference<Object> owner;
    private WeakReference<Activity> activity;
    private int statusBarColor = Color.BLACK;
    private boolean transparent;
    private boolean darkFont;
    private boolean fitsSystemWindows;

    private ImmersionBar(Object owner) {
        this.owner = new WeakReference<>(owner);
    }

    private static ImmersionBar of(Object owner, Activity activity) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(owner);
            BARS.put(owner, bar);
        }
        bar.activity = new WeakReference<>(activity);
        return bar;
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity);
    }

    /** Applies to the window of the activity the fragment is attached to. */
    public static ImmersionBar with(Fragment fragment) {
        return of(fragment, fragment.requireActivity());
    }

    /** true: dark icons and text on the status bar (for a light bar colour). */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** colorRes: a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        Activity a = activity.get();
        statusBarColor = a.getResources().getColor(colorRes, a.getTheme());
        transparent = false;
        return this;
    }

    /** A transparent bar that the content is laid out under. */
    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        transparent = true;
        return this;
    }

    public void init() {
        Activity a = activity.get();
        if (a == null) {
            return;
        }
        Window window = a.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);

        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View first = content.getChildAt(0);
            first.setFitsSystemWindows(fitsSystemWindows);
            first.requestApplyInsets();
        }
    }

    /** Forgets this owner's settings (call from the owner's onDestroy). */
    public void destroy() {
        BARS.remove(owner.get());
    }
}

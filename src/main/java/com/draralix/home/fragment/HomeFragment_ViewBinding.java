/*
 * Binds HomeFragment to the views of an inflated layout. It fills three fields, banner, ll_news
 * and tv_title, and attaches a debounced click listener that forwards to target.onClick on eight
 * views, ll_news among them. Every clicked view is kept in a field so that unbind can detach its
 * listener later. unbind clears the fragment's fields and its own references, and a second call
 * throws.
 */
package com.draralix.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private HomeFragment target;
    /**
     * Each of these fields keeps one clicked view so that unbind can remove its listener. The
     * names are used as they stand.
     */
    private View view7f080148;
    private View view7f08015f;
    private View view7f080155;
    private View view7f080141;
    private View view7f080140;
    private View view7f08013c;
    private View view7f0801ca;
    private View view7f08024d;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        // Fails with the given description if the view is missing or has a different type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // ll_news is both a field and a click source, so a single lookup serves both before the
        // cast.
        View view = Utils.findRequiredView(source, R.id.ll_news, "field 'll_news' and method 'onClick'");
        target.ll_news = Utils.castView(view, R.id.ll_news, "field 'll_news'", LinearLayout.class);
        view7f080148 = view;
        // The listener is debounced, so rapid repeat taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The remaining views are click targets only and are not stored on the fragment; the local
        // variable view is reused for each lookup.
        view = Utils.findRequiredView(source, R.id.ll_yfh, "method 'onClick'");
        view7f08015f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sj, "method 'onClick'");
        view7f080155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_kf, "method 'onClick'");
        view7f080141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
        view7f08013c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jxz, "method 'onClick'");
        view7f080140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_quit, "method 'onClick'");
        view7f0801ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
        view7f08024d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Stops a second unbind with an exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so that it stops referencing the old layout.
        target.banner = null;
        target.ll_news = null;
        target.tv_title = null;

        // Removing each listener drops the reference that its anonymous class holds to the
        // fragment.
        view7f080148.setOnClickListener(null);
        view7f080148 = null;
        view7f08015f.setOnClickListener(null);
        view7f08015f = null;
        view7f080155.setOnClickListener(null);
        view7f080155 = null;
        view7f080141.setOnClickListener(null);
        view7f080141 = null;
        view7f08013c.setOnClickListener(null);
        view7f08013c = null;
        view7f080140.setOnClickListener(null);
        view7f080140 = null;
        view7f0801ca.setOnClickListener(null);
        view7f0801ca = null;
        view7f08024d.setOnClickListener(null);
        view7f08024d = null;
    }
}

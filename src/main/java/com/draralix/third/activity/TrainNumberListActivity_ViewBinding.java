/*
 * Connects TrainNumberListActivity's view fields and its onClick handler to views in its layout,
 * and undoes that on unbind. The constructor finds each required view by id under the given root,
 * assigns the five fields, and gives tv_return, ll_project and ll_track click listeners that
 * forward to target.onClick. The three View fields keep the clicked views so that unbind can
 * detach their listeners. unbind may run once; a second call throws.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tzhysd.app.R;

public class TrainNumberListActivity_ViewBinding implements Unbinder {
    private TrainNumberListActivity target;

    private View view7f080298;
    private View view7f08014d;
    private View view7f08015d;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set, as onCreate does before binding.
     */
    public TrainNumberListActivity_ViewBinding(TrainNumberListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrainNumberListActivity_ViewBinding(final TrainNumberListActivity target, View source) {
        this.target = target;

        View view;
        target.ctl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'ctl'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_contract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
        view7f080298 = view;
        // The debouncing listener ignores a click that arrives before the main thread has finished
        // with the previous one, so a quick double tap is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_project, "method 'onClick'");
        view7f08014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_track, "method 'onClick'");
        view7f08015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TrainNumberListActivity target = this.target;
        // Clearing target first means a second unbind throws here instead of repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctl = null;
        target.vp = null;
        target.tv_title = null;
        target.tv_name = null;
        target.ll_contract = null;

        // Removing the listeners drops the references they hold to target through their captured
        // variable.
        view7f080298.setOnClickListener(null);
        view7f080298 = null;
        view7f08014d.setOnClickListener(null);
        view7f08014d = null;
        view7f08015d.setOnClickListener(null);
        view7f08015d = null;
    }
}

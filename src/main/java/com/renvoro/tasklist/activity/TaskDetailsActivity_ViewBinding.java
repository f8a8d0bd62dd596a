/*
 * Connects TaskDetailsActivity's fields and click handler to its layout. The constructor looks up
 * each view by id, fails if a view is missing or has the wrong type, and hooks four views to
 * onClick through debouncing listeners. unbind() nulls the same fields and detaches those
 * listeners. It works only once, and a second call throws IllegalStateException.
 */
package com.renvoro.tasklist.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
    private TaskDetailsActivity target;

    /**
     * Views kept so unbind() can detach their click listeners: tv_pass, tv_reject, Return and
     * tv_examine, in that order.
     */
    private View view7f080283;
    private View view7f080294;
    private View view7f080029;
    private View view7f080260;

    /**
     * Uses the window's decor view as the root, so the content view must already be set, as
     * onCreate does before ButterKnife.bind.
     */
    public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source,R.id.rv,"field 'rv'",RecyclerView.class);
        target.xrv = Utils.findRequiredViewAsType(source,R.id.xrv,"field 'xrv'",XRecyclerView.class);
        target.ll_rv2 = Utils.findRequiredViewAsType(source,R.id.ll_rv2,"field 'll_rv2'",LinearLayout.class);
        target.rv2 = Utils.findRequiredViewAsType(source,R.id.rv2,"field 'rv2'",RecyclerView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
       target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
       target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
       target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
       target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
       target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
       target.ll_text = Utils.findRequiredViewAsType(source,R.id.ll_text,"field 'll_text'",LinearLayout.class);
       target.tv_off = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tv_off'", TextView.class);
       target.tv_predict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tv_predict'", TextView.class);
       target.progressBar = Utils.findRequiredViewAsType(source,R.id.progressBar,"field 'progressBar'",ProgressBar.class);
       target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
       // tv_pass is both a field and a click target, so it is looked up once as a plain View, then
       // cast, and that same View receives the listener.
       view7f080283 = Utils.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'onClick'");
       target.tv_pass = Utils.castView(view7f080283, R.id.tv_pass, "field 'tv_pass'", TextView.class);
        // DebouncingOnClickListener passes a click on to doClick and drops clicks that come too
        // soon after another one.
        view7f080283.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
       view7f080294 = Utils.findRequiredView(source, R.id.tv_reject, "field 'tv_reject' and method 'onClick'");
       target.tv_reject = Utils.castView(view7f080294, R.id.tv_reject, "field 'tv_reject'", TextView.class);
        view7f080294.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
       // Return and tv_examine only need clicks, so no activity field is set for them.
       view7f080029 = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
        view7f080029.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
       view7f080260 = Utils.findRequiredView(source, R.id.tv_examine, "method 'onClick'");
        view7f080260.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailsActivity target = this.target;
        // target doubles as the bound flag, and it is nulled first so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.xrv = null;
        target.ll_rv2 = null;
        target.rv2 = null;
        target.tv_name = null;
        target.tv_name2 = null;
        target.tv_time = null;
        target.tv_time2 = null;
        target.tv_progress = null;
        target.tv_special = null;
        target.ll_text = null;
        target.tv_off = null;
        target.tv_predict = null;
        target.progressBar = null;
        target.tv_type = null;
        target.tv_pass = null;
        target.tv_reject = null;
        // Removing the listeners stops these views from holding references back to the activity.
        view7f080283.setOnClickListener(null);
        view7f080283 = null;
        view7f080294.setOnClickListener(null);
        view7f080294 = null;
        view7f080029.setOnClickListener(null);
        view7f080029 = null;
        view7f080260.setOnClickListener(null);
        view7f080260 = null;
    }
}

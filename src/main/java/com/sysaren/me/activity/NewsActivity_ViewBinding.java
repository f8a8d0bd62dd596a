/*
 * Connects NewsActivity's xrv and tv_hint fields to views found by id, and forwards clicks on the
 * R.id.Return view to NewsActivity.OnClick through a debouncing listener; unbind undoes all of
 * this.
 */
package com.sysaren.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    private View view2131230761;

    public NewsActivity_ViewBinding(NewsActivity target) {
        // Without a given source view, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public NewsActivity_ViewBinding(final NewsActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups, so a missing or wrongly typed view fails here instead of
        // leaving the field null.
        target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Return, "method 'OnClick'");
        view2131230761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.tv_hint = null;

        // Removing the listener stops the view from calling back into the released activity.
        view2131230761.setOnClickListener(null);
        view2131230761 = null;
    }
}

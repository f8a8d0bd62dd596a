/*
 * Binds StartActivity's views: the constructor finds tv_time and tv_code in the given root view
 * and puts a debouncing click listener on ll_time that forwards to the activity's onClick. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields and
 * the listener, and it throws on a second call because the first call sets target to null.
 */
package com.draralix.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Keeps the ll_time view so unbind can remove its click listener.
   */
  private View view2131231065;

  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_code = null;

    view2131231065.setOnClickListener(null);
    view2131231065 = null;
  }
}

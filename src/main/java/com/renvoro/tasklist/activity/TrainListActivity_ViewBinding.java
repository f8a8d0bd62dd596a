/*
 * Fills TrainListActivity's tab strip and pager fields from views in the given source view. It
 * routes clicks on the return view to the activity's onClick through a debouncing listener. unbind
 * clears those fields and the click listener, and may run only once.
 */
package com.renvoro.tasklist.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tzhysd.app.R;

public class TrainListActivity_ViewBinding implements Unbinder {
  private TrainListActivity target;

  private View tvReturnView;

  public TrainListActivity_ViewBinding(TrainListActivity target) {
    // With no source view given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TrainListActivity_ViewBinding(final TrainListActivity target, View source) {
    this.target = target;

    target.ctl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'ctl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainListActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctl = null;
    target.vp = null;

    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}

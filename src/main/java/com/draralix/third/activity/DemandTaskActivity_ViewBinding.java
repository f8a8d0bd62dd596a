/*
 * Binds DemandTaskActivity's tab layout, pager and name label from a root view and sends clicks on
 * the Return view to its onClick through a debouncing listener. The Return view is kept in
 * view7f080073 so that unbind, which may run only once, can detach that listener after nulling the
 * activity's fields.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tzhysd.app.R;

public class DemandTaskActivity_ViewBinding implements Unbinder {
  private DemandTaskActivity target;

  private View view7f080073;

  /**
   * The decor view is the search root, so setContentView must have run first or the required
   * lookups throw.
   */
  public DemandTaskActivity_ViewBinding(DemandTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandTaskActivity_ViewBinding(final DemandTaskActivity target, View source) {
    this.target = target;

    View view;
    target.ctl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'ctl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemandTaskActivity target = this.target;
    // target doubles as the once-only guard: a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctl = null;
    target.vp = null;
    target.tv_name = null;

    view7f080073.setOnClickListener(null);
    view7f080073 = null;
  }
}

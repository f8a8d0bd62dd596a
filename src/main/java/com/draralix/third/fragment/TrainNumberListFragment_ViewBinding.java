/*
 * Fills TrainNumberListFragment's xrv and tv_hint fields from the views with those ids under the
 * given root, and sets them back to null on unbind.
 */
package com.draralix.third.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class TrainNumberListFragment_ViewBinding implements Unbinder {
  private TrainNumberListFragment target;

  public TrainNumberListFragment_ViewBinding(TrainNumberListFragment target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainNumberListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tv_hint = null;
  }
}

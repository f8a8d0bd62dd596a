/*
 * Assigns VehicleFragment's xrv and tv_hint from the source layout, failing if either id is
 * absent. unbind clears both fields and throws IllegalStateException when called a second time.
 */
package com.sysaren.second.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class VehicleFragment_ViewBinding implements Unbinder {
  private VehicleFragment target;

  public VehicleFragment_ViewBinding(VehicleFragment target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tv_hint = null;
  }
}

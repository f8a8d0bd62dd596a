/*
 * Fills the view fields of a TrainNumberListAdapter.MyHolder from its row view, and clears them
 * again later. The constructor looks up each id in source and casts the view to the field's type.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, so the row layout
 * must contain all eleven views. unbind nulls the same fields and may run only once.
 */
package com.draralix.third.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class TrainNumberListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, and unbind uses it to
   * tell whether the bindings are still in place.
   */
  private TrainNumberListAdapter.MyHolder target;

  public TrainNumberListAdapter$MyHolder_ViewBinding(TrainNumberListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the view cannot be found or
    // cast.
    target.tv_train = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tv_train'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
    target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.rl_project = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rl_project'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TrainNumberListAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first marks the bindings as cleared before the holder's fields are
    // reset.
    this.target = null;

    target.tv_train = null;
    target.tv_type = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.ll_time2 = null;
    target.ll_official = null;
    target.tv_official = null;
    target.tv_load = null;
    target.tv_project = null;
    target.rl_project = null;
  }
}

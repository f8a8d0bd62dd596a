/*
 * Binds the six text views of one MyReceivingAdapter row holder by resource id, and unbind()
 * clears them again. It binds against the row view passed in rather than a window, and it attaches
 * no listeners.
 */
package com.renvoro.myreceiving.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class MyReceivingAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes a repeated unbind() throw.
   */
  private MyReceivingAdapter.MyHolder target;

  public MyReceivingAdapter$MyHolder_ViewBinding(MyReceivingAdapter.MyHolder target, View source) {
    this.target = target;

    // Every id must exist in the row layout and be a TextView, or construction throws an exception
    // naming the field.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_cube = Utils.findRequiredViewAsType(source, R.id.tv_cube, "field 'tv_cube'", TextView.class);
    target.tv_track = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tv_track'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReceivingAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
    target.tv_status = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_cube = null;
    target.tv_track = null;
  }
}

/*
 * Binds a row's views once, when the holder is built from source, the row's root view. The three
 * text fields stay set for the holder's life until unbind clears them, and unbind may be called
 * only once.
 */
package com.draralix.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

/**
 * Binds the three text views of a driver row. The phone's click is set by the adapter, not here.
 */
public class DriverListAdapter$MyHolder_ViewBinding implements Unbinder {
  private DriverListAdapter.MyHolder target;

  public DriverListAdapter$MyHolder_ViewBinding(DriverListAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // No listener is installed on any of the three views, so unbind has only fields to clear.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_number = null;
    target.tv_phone = null;
  }
}

/*
 * Binds the xrv and tv_hint fields of a TaskAddFragment to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.renvoro.tasklist.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class TaskAddFragment_ViewBinding implements Unbinder {
  private TaskAddFragment target;

  public TaskAddFragment_ViewBinding(TaskAddFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view has a different type.
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAddFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tv_hint = null;
  }
}

/*
 * Fills the three text fields of a TaskDetailsAdapter row holder from its item view. Each lookup
 * is required to find a TextView with that id. unbind clears the fields, and a second call throws
 * IllegalStateException because the first one sets target to null.
 */
package com.renvoro.tasklist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class TaskDetailsAdapter$MyHolder_ViewBinding implements Unbinder {
  private TaskDetailsAdapter.MyHolder target;

  public TaskDetailsAdapter$MyHolder_ViewBinding(TaskDetailsAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    target.tv_predict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tv_predict'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailsAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_done = null;
    target.tv_predict = null;
  }
}

/*
 * Fills the ten view fields of a TaskAddAdapter row holder from its item view and clears them all
 * again in unbind. Each lookup is required and typed, so the row layout must contain every one of
 * these ids with the matching view class. The description string names the field in the error
 * raised otherwise.
 */
package com.renvoro.tasklist.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class TaskAddAdapter$MyHolder_ViewBinding implements Unbinder {
  private TaskAddAdapter.MyHolder target;

  public TaskAddAdapter$MyHolder_ViewBinding(TaskAddAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_actually_amount = Utils.findRequiredViewAsType(source, R.id.tv_actually_amount, "field 'tv_actually_amount'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAddAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be detected and rejected with
    // IllegalStateException.
    this.target = null;

    target.tv_type = null;
    target.tv_title = null;
    target.ll_progress = null;
    target.progressBar = null;
    target.tv_progress = null;
    target.tv_amount = null;
    target.tv_actually_amount = null;
    target.tv_time = null;
    target.tv_check = null;
    target.tv_task = null;
  }
}

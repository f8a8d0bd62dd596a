/*
 * Fills the eleven view fields of a TrainListAdapter row holder from its item view and sets each
 * back to null in unbind. Lookups are required and typed, so the row layout must hold every id
 * with a view of the matching class. That means TextViews for the text fields, LinearLayouts for
 * ll_time2 and ll_official, and a RelativeLayout for rl_project. After the first unbind target is
 * null, so any later call throws IllegalStateException instead of clearing fields twice.
 */
package com.renvoro.tasklist.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class TrainListAdapter$MyHolder_ViewBinding implements Unbinder {
  private TrainListAdapter.MyHolder target;

  public TrainListAdapter$MyHolder_ViewBinding(TrainListAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_train = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tv_train'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.rl_project = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rl_project'", RelativeLayout.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
    // ll_time2, rl_project and ll_official are the containers that TrainListAdapter shows or hides
    // by row status.
    target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_train = null;
    target.tv_type = null;
    target.tv_name = null;
    target.tv_time = null;
    target.ll_time2 = null;
    target.tv_time2 = null;
    target.tv_load = null;
    target.rl_project = null;
    target.tv_project = null;
    target.tv_official = null;
    target.ll_official = null;
  }
}

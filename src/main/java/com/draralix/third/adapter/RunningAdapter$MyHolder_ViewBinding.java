/*
 * Connects the three text fields of RunningAdapter.MyHolder to the views with matching ids in the
 * item view given as source. The constructor fills all three and throws if one is missing or is
 * not a TextView. unbind nulls them and the target, and throws on a second call.
 */
package com.draralix.third.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class RunningAdapter$MyHolder_ViewBinding implements Unbinder {
  private RunningAdapter.MyHolder target;

  public RunningAdapter$MyHolder_ViewBinding(RunningAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    target.tv_predict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tv_predict'", TextView.class);
  }

  @Override
  public void unbind() {
    RunningAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_done = null;
    target.tv_predict = null;
  }
}

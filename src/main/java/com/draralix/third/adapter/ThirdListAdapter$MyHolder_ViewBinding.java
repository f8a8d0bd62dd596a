/*
 * Connects the nine view fields of ThirdListAdapter.MyHolder to the views with matching ids in the
 * item view passed as source. The constructor does all lookups at once and throws if any id is
 * missing or belongs to another view class. unbind sets every field and the target to null, and a
 * second call throws because the target is already gone.
 */
package com.draralix.third.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class ThirdListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this to reject a second call.
   */
  private ThirdListAdapter.MyHolder target;

  public ThirdListAdapter$MyHolder_ViewBinding(ThirdListAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted field names are used only for the error message of a failed lookup.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_site = null;
    target.tv_title = null;
    target.ll_progress = null;
    target.progressBar = null;
    target.tv_progress = null;
    target.tv_time = null;
    target.tv_check = null;
    target.tv_task = null;
  }
}

/*
 * Connects each view field of DemandTaskAdapter.MyHolder to the view with the matching id inside
 * an item view, and later clears those fields. The constructor does all lookups at once when
 * ButterKnife.bind runs from the holder's constructor. unbind undoes them and may run only once,
 * since a second call finds the target already null and throws.
 */
package com.draralix.third.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class DemandTaskAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private DemandTaskAdapter.MyHolder target;

  public DemandTaskAdapter$MyHolder_ViewBinding(DemandTaskAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // so the item layout must contain all ten views; the quoted field name only feeds that error
    // message.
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
    DemandTaskAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above.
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

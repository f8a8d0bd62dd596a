/*
 * Fills the title TextView of a Second_Fragment_Dialog_Adapter row holder from its row view, and
 * clears it again in unbind.
 */
package com.draralix.second.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class Second_Fragment_Dialog_Adapter$MyHolder_ViewBinding implements Unbinder {
  private Second_Fragment_Dialog_Adapter.MyHolder target;

  public Second_Fragment_Dialog_Adapter$MyHolder_ViewBinding(Second_Fragment_Dialog_Adapter.MyHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row view has no tv_title or it is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    Second_Fragment_Dialog_Adapter.MyHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}

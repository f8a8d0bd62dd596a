/*
 * Looks up the list and hint views of a DemandTaskFragment by id when constructed, and nulls them
 * on unbind. Binding throws if either view is missing or has the wrong type, and a second unbind
 * throws because target has already been cleared.
 */
package com.draralix.third.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class DemandTaskFragment_ViewBinding implements Unbinder {
  private DemandTaskFragment target;

  public DemandTaskFragment_ViewBinding(DemandTaskFragment target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    DemandTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tv_hint = null;
  }
}

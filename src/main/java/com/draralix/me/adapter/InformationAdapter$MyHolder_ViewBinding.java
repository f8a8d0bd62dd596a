/*
 * Binds an InformationAdapter.MyHolder to its five row views. The constructor finds each view by
 * id in the source view and stores it in the holder. unbind clears all five references and,
 * because it first sets target to null, it can run only once.
 */
package com.draralix.me.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class InformationAdapter$MyHolder_ViewBinding implements Unbinder {
  private InformationAdapter.MyHolder target;

  public InformationAdapter$MyHolder_ViewBinding(InformationAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // delete is declared as a plain View, so it is found without a type check. Any view with this
    // id is accepted, while the other four must match their declared widget class.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    target.tv_but = Utils.findRequiredViewAsType(source, R.id.tv_but, "field 'tv_but'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_item = null;
    target.tv_time = null;
    target.delete = null;
    target.tv_but = null;
  }
}

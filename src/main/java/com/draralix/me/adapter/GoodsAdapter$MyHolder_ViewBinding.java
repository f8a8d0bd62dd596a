/*
 * Binds a GoodsAdapter.MyHolder to its row: the constructor finds iv_img and tv_title in the
 * source view and assigns them, and unbind sets them back to null.
 */
package com.draralix.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class GoodsAdapter$MyHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.MyHolder target;

  public GoodsAdapter$MyHolder_ViewBinding(GoodsAdapter.MyHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is missing or the view
    // has another type.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
  }
}

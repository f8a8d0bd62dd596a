/*
 * Binds and releases the two image views of a GridPhotoAdapter.MyHolder: the constructor looks up
 * iv_img and iv_delete in the item view by id and type, and unbind sets both back to null.
 */
package com.bramerel;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tzhysd.app.R;

public class GridPhotoAdapter$MyHolder_ViewBinding implements Unbinder {
  private GridPhotoAdapter.MyHolder target;

  public GridPhotoAdapter$MyHolder_ViewBinding(GridPhotoAdapter.MyHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundedImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridPhotoAdapter.MyHolder target = this.target;
    // A second unbind call throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_delete = null;
  }
}

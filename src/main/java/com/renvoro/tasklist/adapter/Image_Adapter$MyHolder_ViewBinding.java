/*
 * Looks up the holder's image view in its item view when the binding is created. unbind sets the
 * field back to null, and a second unbind throws IllegalStateException.
 */
package com.renvoro.tasklist.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lxj.xpopup.R;

public class Image_Adapter$MyHolder_ViewBinding implements Unbinder {
  private Image_Adapter.MyHolder target;

  public Image_Adapter$MyHolder_ViewBinding(Image_Adapter.MyHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    Image_Adapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}

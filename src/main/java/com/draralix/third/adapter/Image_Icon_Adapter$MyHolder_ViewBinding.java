/*
 * Connects the image field of Image_Icon_Adapter.MyHolder to the ImageView with id image, taken
 * from com.lxj.xpopup.R, and clears it on unbind, which throws if called a second time.
 */
package com.draralix.third.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lxj.xpopup.R;

public class Image_Icon_Adapter$MyHolder_ViewBinding implements Unbinder {
  private Image_Icon_Adapter.MyHolder target;

  public Image_Icon_Adapter$MyHolder_ViewBinding(Image_Icon_Adapter.MyHolder target, View source) {
    this.target = target;

    // Throws if source has no ImageView with that id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    Image_Icon_Adapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}

/*
 * Binds MyReceivingFragment's list, hint and image views from the given root view and sends clicks
 * on the image to the fragment's onClick. unbind() clears those fields and the listener, and it
 * may run only once.
 */
package com.renvoro.myreceiving.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class MyReceivingFragment_ViewBinding implements Unbinder {
  private MyReceivingFragment target;

  private View view7f08007d;

  public MyReceivingFragment_ViewBinding(final MyReceivingFragment target, View source) {
    this.target = target;

    View view;
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // bt_image is both a field and a click target. It is found once as a plain View and cast to
    // ImageView for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_image, "field 'bt_image' and method 'onClick'");
    target.bt_image = Utils.castView(view, R.id.bt_image, "field 'bt_image'", ImageView.class);
    view7f08007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyReceivingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tv_hint = null;
    target.bt_image = null;

    // This separate reference is needed because target.bt_image has just been set to null.
    view7f08007d.setOnClickListener(null);
    view7f08007d = null;
  }
}

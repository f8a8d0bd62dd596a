/*
 * Connects ShippingActivity's annotated fields and its back-button handler to views found under a
 * root view, and undoes that on unbind. The constructor looks up each required view by id, assigns
 * it into the activity, then wires the Return view to call onClick; unbind clears every assignment
 * and removes that listener.
 */
package com.renvoro.tasklist.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class ShippingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, which is how unbind detects a second call.
   */
  private ShippingActivity target;

  /**
   * Kept so that unbind can detach the click listener installed below.
   */
  private View view7f080029;

  /**
   * Convenience form that searches the activity's whole window decor view.
   */
  public ShippingActivity_ViewBinding(ShippingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShippingActivity_ViewBinding(final ShippingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout and the field declarations must agree.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_tit = Utils.findRequiredViewAsType(source, R.id.ll_tit, "field 'll_tit'", LinearLayout.class);
    target.tv_tit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tv_tit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
    target.tv_site2 = Utils.findRequiredViewAsType(source, R.id.tv_site2, "field 'tv_site2'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
    target.tv_number_plate = Utils.findRequiredViewAsType(source, R.id.tv_number_plate, "field 'tv_number_plate'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
    target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
    // Return is fetched as a plain view because no field holds it; the debouncing listener
    // suppresses rapid repeated taps before they reach onClick.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShippingActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any field access after this
    // point sees null.
    target.rv = null;
    target.ll_tit = null;
    target.tv_tit = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_site = null;
    target.tv_site2 = null;
    target.tv_number = null;
    target.tv_name3 = null;
    target.tv_number_plate = null;
    target.tv_phone = null;
    target.tv_type = null;
    target.tv_time = null;
    target.ll_time = null;
    target.tv_time2 = null;
    target.tv_amount = null;
    target.ll_reject = null;
    target.tv_reject = null;
    target.ll_official = null;
    target.tv_official = null;

    // Removing the listener breaks the link from the view back to the activity.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
  }
}

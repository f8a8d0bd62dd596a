/*
 * Connects Main3Activity's nine view fields to views found by id under a source view and routes
 * clicks on the three tab containers to target.onClick. The one-argument constructor uses the
 * activity window's decor view as the source. unbind reverses this, nulling the fields and
 * removing the listeners, and may run only once.
 */
package com.sysaren.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class Main3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Main3Activity target;

  /**
   * Kept uncast only so unbind can remove the click listener later.
   */
  private View llFirstView;

  private View llCouponsView;

  private View llFifthView;

  public Main3Activity_ViewBinding(Main3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Main3Activity_ViewBinding(final Main3Activity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source; the description string names both the field and the
    // click method for that error.
    view = Utils.findRequiredView(source, R.id.ll_first, "field 'll_first' and method 'onClick'");
    target.ll_first = Utils.castView(view, R.id.ll_first, "field 'll_first'", LinearLayout.class);
    llFirstView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Finds and casts in one call, since these views need no listener and no separate reference.
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupons, "field 'll_coupons' and method 'onClick'");
    target.ll_coupons = Utils.castView(view, R.id.ll_coupons, "field 'll_coupons'", LinearLayout.class);
    llCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_coupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'iv_coupons'", ImageView.class);
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fifth, "field 'll_fifth' and method 'onClick'");
    target.ll_fifth = Utils.castView(view, R.id.ll_fifth, "field 'll_fifth'", LinearLayout.class);
    llFifthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_fifth = Utils.findRequiredViewAsType(source, R.id.iv_fifth, "field 'iv_fifth'", ImageView.class);
    target.tv_fifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'tv_fifth'", TextView.class);
  }

  @Override
  public void unbind() {
    Main3Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_first = null;
    target.iv_first = null;
    target.tv_first = null;
    target.ll_coupons = null;
    target.iv_coupons = null;
    target.tv_coupons = null;
    target.ll_fifth = null;
    target.iv_fifth = null;
    target.tv_fifth = null;

    // Listeners are cleared through the stored views because the target's fields were already
    // nulled above.
    llFirstView.setOnClickListener(null);
    llFirstView = null;
    llCouponsView.setOnClickListener(null);
    llCouponsView = null;
    llFifthView.setOnClickListener(null);
    llFifthView = null;
  }
}

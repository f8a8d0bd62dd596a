/*
 * The constructor, run once per instance, looks up each tab's ll_ container, icon and label in
 * turn and assigns them to the target. Each container also gets a debounced listener that hands
 * the tapped view to target.onClick, and the four containers are held here. unbind, allowed once,
 * nulls the target's fields and then uses those held containers to remove the listeners, since the
 * target no longer references them by then.
 */
package com.renvoro.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

/**
 * Connects Main2Activity's four tabs and its unread badge to their fields and routes the tab
 * clicks to onClick; unbind reverses this.
 */
public class Main2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind tests it to refuse a second call.
   */
  private Main2Activity target;

  /**
   * One of four kept tab containers: unbind nulls the target's field for it before removing the
   * listener, so this reference is needed for that step.
   */
  private View llFirstView;

  private View llCouponsView;

  private View llOrdersView;

  private View llFourthView;

  /**
   * Searches the whole decor view, so setContentView must already have run or the first required
   * lookup throws.
   */
  public Main2Activity_ViewBinding(Main2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent, and castView throws when the view is not a LinearLayout, so layout mismatches
    // surface while binding.
    view = Utils.findRequiredView(source, R.id.ll_first, "field 'll_first' and method 'onClick'");
    target.ll_first = Utils.castView(view, R.id.ll_first, "field 'll_first'", LinearLayout.class);
    llFirstView = view;
    // The debounce is shared by every DebouncingOnClickListener: after one click, the others are
    // ignored until the main looper runs again, so two quick taps on different tabs call onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ll_orders, "field 'll_orders' and method 'onClick'");
    target.ll_orders = Utils.castView(view, R.id.ll_orders, "field 'll_orders'", LinearLayout.class);
    llOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_orders = Utils.findRequiredViewAsType(source, R.id.iv_orders, "field 'iv_orders'", ImageView.class);
    target.tv_orders = Utils.findRequiredViewAsType(source, R.id.tv_orders, "field 'tv_orders'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fourth, "field 'll_fourth' and method 'onClick'");
    target.ll_fourth = Utils.castView(view, R.id.ll_fourth, "field 'll_fourth'", LinearLayout.class);
    llFourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_fourth = Utils.findRequiredViewAsType(source, R.id.iv_fourth, "field 'iv_fourth'", ImageView.class);
    target.tv_fourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tv_fourth'", TextView.class);
    // These two get no listener, so unbind has only their fields to clear.
    target.rl_size = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rl_size'", RelativeLayout.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  public void unbind() {
    Main2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_first = null;
    target.iv_first = null;
    target.tv_first = null;
    target.ll_coupons = null;
    target.iv_coupons = null;
    target.tv_coupons = null;
    target.ll_orders = null;
    target.iv_orders = null;
    target.tv_orders = null;
    target.ll_fourth = null;
    target.iv_fourth = null;
    target.tv_fourth = null;
    target.rl_size = null;
    target.tv_size = null;

    // Detaching the listeners releases the target each anonymous listener captured, so the views
    // stop keeping the activity reachable.
    llFirstView.setOnClickListener(null);
    llFirstView = null;
    llCouponsView.setOnClickListener(null);
    llCouponsView = null;
    llOrdersView.setOnClickListener(null);
    llOrdersView = null;
    llFourthView.setOnClickListener(null);
    llFourthView = null;
  }
}

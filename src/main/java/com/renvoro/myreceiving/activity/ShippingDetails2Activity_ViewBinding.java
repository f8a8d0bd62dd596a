/*
 * Connects a ShippingDetails2Activity to its layout. The constructor looks up seventeen required
 * text and linear-layout views by resource id and stores them in the activity's fields. It then
 * attaches click listeners to three more views, and all three forward to the activity's single
 * onClick(View). The one-argument constructor binds against the window's decor view, so the
 * activity's content view must already be set or the lookups fail. unbind() reverses the
 * constructor by nulling the activity's view fields, removing the three listeners and dropping its
 * own references, and it may be called only once.
 */
package com.renvoro.myreceiving.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class ShippingDetails2Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). A null value marks the binding as already cleared.
   */
  private ShippingDetails2Activity target;

  /**
   * The three clickable views are kept only so unbind() can remove their listeners. The activity
   * has no fields for them.
   */
  private View view7f080029;

  private View view7f080244;

  private View view7f080293;

  public ShippingDetails2Activity_ViewBinding(ShippingDetails2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShippingDetails2Activity_ViewBinding(final ShippingDetails2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view is not the requested type. The layout and the activity's field types must
    // therefore stay in step.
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
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    target.ll_notes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'll_notes'", LinearLayout.class);
    target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
    target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
    // The back, affirm and refuse views all reach the same activity method. That method receives
    // the clicked View, so it has to tell the three apart itself.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm, "method 'onClick'");
    view7f080244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    view7f080293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShippingDetails2Activity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tv_amount = null;
    target.tv_title = null;
    target.ll_reject = null;
    target.tv_notes = null;
    target.ll_notes = null;
    target.tv_official = null;
    target.ll_official = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080244.setOnClickListener(null);
    view7f080244 = null;
    view7f080293.setOnClickListener(null);
    view7f080293 = null;
  }
}

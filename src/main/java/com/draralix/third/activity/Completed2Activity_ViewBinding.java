/*
 * Connects a Completed2Activity to its layout. Lookups by resource id fill the activity's view
 * fields, and three views get click listeners that forward to the activity's onClick. The
 * constructor does all of the binding at once, and unbind reverses it by clearing the fields and
 * detaching the listeners from the views kept in the three view fields. Binding must happen before
 * the activity reads those fields, and unbind can succeed only once per instance.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class Completed2Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared, which is how a second unbind
   * call is detected.
   */
  private Completed2Activity target;

  /**
   * Kept only so unbind can remove the listener from the Return view. The other two view fields do
   * the same for ll_site and tv_examine.
   */
  private View view7f080029;

  private View view7f080154;

  private View view7f080260;

  public Completed2Activity_ViewBinding(Completed2Activity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public Completed2Activity_ViewBinding(final Completed2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type. A layout change therefore fails at bind time rather than as a later null.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_subject_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tv_subject_name'", TextView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.ll_name2 = Utils.findRequiredViewAsType(source, R.id.ll_name2, "field 'll_name2'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
    target.ll_name3 = Utils.findRequiredViewAsType(source, R.id.ll_name3, "field 'll_name3'", LinearLayout.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_expect_total = Utils.findRequiredViewAsType(source, R.id.tv_expect_total, "field 'tv_expect_total'", TextView.class);
    target.tv_developer = Utils.findRequiredViewAsType(source, R.id.tv_developer, "field 'tv_developer'", TextView.class);
    target.tv_subject_address = Utils.findRequiredViewAsType(source, R.id.tv_subject_address, "field 'tv_subject_address'", TextView.class);
    target.tv_subject_type = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tv_subject_type'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.ll_contract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // reaches onClick once. All three listeners call the same target method, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_site, "method 'onClick'");
    view7f080154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine, "method 'onClick'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Completed2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means any later call hits the check above, even if a
    // step below fails.
    this.target = null;

    target.rv = null;
    target.tv_subject_name = null;
    target.tv_name1 = null;
    target.ll_name = null;
    target.view = null;
    target.tv_name2 = null;
    target.ll_name2 = null;
    target.view2 = null;
    target.tv_name3 = null;
    target.ll_name3 = null;
    target.view3 = null;
    target.img_icon = null;
    target.tv_expect_total = null;
    target.tv_developer = null;
    target.tv_subject_address = null;
    target.tv_subject_type = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.ll_contract = null;

    // Detaching the listeners releases the anonymous listener objects, each of which holds the
    // activity.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}

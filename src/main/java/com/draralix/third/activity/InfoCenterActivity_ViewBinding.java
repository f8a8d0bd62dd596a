/*
 * Binds InfoCenterActivity's view fields and click handlers to views found under a root view, and
 * releases them again in unbind. The constructor looks up each required id, assigns it to the
 * matching activity field, and wires Return, ll_site and tv_examine to the activity's single
 * onClick(View) through debouncing listeners. unbind nulls every field and detaches those
 * listeners, and it may run only once per binding.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;
import com.view.MyCircleProgress;

public class InfoCenterActivity_ViewBinding implements Unbinder {
  private InfoCenterActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners; the three fields hold
   * Return, ll_site and tv_examine, in that order.
   */
  private View view7f080029;

  private View view7f080154;

  private View view7f080260;

  @UiThread
  public InfoCenterActivity_ViewBinding(InfoCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoCenterActivity_ViewBinding(final InfoCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent under
    // source, so the layout must contain every id bound here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_subject_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tv_subject_name'", TextView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    // view, view2 and view3 are bound as plain View, so they are checked for presence but not for
    // a narrower type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.ll_name2 = Utils.findRequiredViewAsType(source, R.id.ll_name2, "field 'll_name2'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
    target.ll_name3 = Utils.findRequiredViewAsType(source, R.id.ll_name3, "field 'll_name3'", LinearLayout.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.circle_progress_bar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'circle_progress_bar'", MyCircleProgress.class);
    target.tv_expect_total2 = Utils.findRequiredViewAsType(source, R.id.tv_expect_total2, "field 'tv_expect_total2'", TextView.class);
    target.tv_actually_amount = Utils.findRequiredViewAsType(source, R.id.tv_actually_amount, "field 'tv_actually_amount'", TextView.class);
    target.tv_developer = Utils.findRequiredViewAsType(source, R.id.tv_developer, "field 'tv_developer'", TextView.class);
    target.tv_subject_address = Utils.findRequiredViewAsType(source, R.id.tv_subject_address, "field 'tv_subject_address'", TextView.class);
    target.tv_subject_type = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tv_subject_type'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.ll_contract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
    // The local view is reused for each clickable id and stored in its field before the listener
    // is attached, so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onClick once; all three views call the same onClick, which must
    // tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_site, "method 'onClick'");
    view7f080154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine, "method 'onClick'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCenterActivity target = this.target;
    // target is cleared next, so a second unbind on the same binding hits this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.circle_progress_bar = null;
    target.tv_expect_total2 = null;
    target.tv_actually_amount = null;
    target.tv_developer = null;
    target.tv_subject_address = null;
    target.tv_subject_type = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.ll_contract = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its views.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}

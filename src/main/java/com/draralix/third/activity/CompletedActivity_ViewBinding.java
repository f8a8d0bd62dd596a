/*
 * Wires a CompletedActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's matching field. Clicks on four views go to the
 * activity's single onClick method through debouncing listeners. Those four views are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind may run only once: it
 * clears the target, nulls every view field on the activity, then removes and drops each held
 * listener.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tzhysd.app.R;

public class CompletedActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private CompletedActivity target;

  /**
   * Holds the Return view only so unbind can remove its listener; the next three fields do the
   * same for tv_accomplish, tv_upictures and tv_examine.
   */
  private View view7f080073;

  private View view7f0800a1;

  private View view7f080507;

  private View view7f0805df;

  /**
   * Searches from the window's decor view, so setContentView must already have run or the required
   * lookups will not find their ids.
   */
  public CompletedActivity_ViewBinding(CompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted string names
   * the field or method for that error message.
   */
  public CompletedActivity_ViewBinding(final CompletedActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_off = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tv_off'", TextView.class);
    target.tv_predict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tv_predict'", TextView.class);
    target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
    target.ll_special = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'll_special'", LinearLayout.class);
    // tv_accomplish is both a field and a click source, so it is found once as a plain View, cast
    // for the field and kept in view7f0800a1 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_accomplish, "field 'tv_accomplish' and method 'onClick'");
    target.tv_accomplish = Utils.castView(view, R.id.tv_accomplish, "field 'tv_accomplish'", TextView.class);
    view7f0800a1 = view;
    // The debouncing listener suppresses repeat clicks in quick succession, so a double tap
    // reaches onClick once; all four listeners pass the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upictures, "field 'tv_upictures' and method 'onClick'");
    target.tv_upictures = Utils.castView(view, R.id.tv_upictures, "field 'tv_upictures'", TextView.class);
    view7f080507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_rv2 = Utils.findRequiredViewAsType(source, R.id.ll_rv2, "field 'll_rv2'", LinearLayout.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    // Return and tv_examine have no field on the activity; they are only click sources, so only
    // this object holds them.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine, "method 'onClick'");
    view7f0805df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompletedActivity target = this.target;
    // A second call fails here instead of touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.xrv = null;
    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.tv_off = null;
    target.tv_predict = null;
    target.tv_special = null;
    target.ll_special = null;
    target.tv_accomplish = null;
    target.ll_progress = null;
    target.progressBar = null;
    target.tv_progress = null;
    target.tv_upictures = null;
    target.ll_rv2 = null;
    target.rv2 = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f080507.setOnClickListener(null);
    view7f080507 = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
    view7f0805df.setOnClickListener(null);
    view7f0805df = null;
  }
}

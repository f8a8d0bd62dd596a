/*
 * Binds the views of a SeeDetailsActivity by looking each one up by resource id in a source view,
 * assigns nine of them to the activity's fields, and wires the Return and tv_examine views to
 * forward debounced clicks to the activity's onClick. The one-argument constructor uses the
 * activity window's decor view as the source. unbind must be called once afterwards to clear the
 * fields and detach the click listeners, and a second call throws.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class SeeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null marks the binding as
   * cleared.
   */
  private SeeDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the Return view.
   */
  private View view7f080029;

  /**
   * Kept only so unbind can remove the click listener set on the tv_examine view.
   */
  private View view7f080260;

  @UiThread
  public SeeDetailsActivity_ViewBinding(SeeDetailsActivity target) {
    // Searches the whole window content, so the activity's content view must already be set.
    // Otherwise the required lookups throw because the ids are absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeDetailsActivity_ViewBinding(final SeeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
    target.tv_off = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tv_off'", TextView.class);
    target.tv_predict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tv_predict'", TextView.class);
    target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
    // Both click views pass themselves to the same target.onClick. The debouncing listener filters
    // rapid repeat clicks before calling it.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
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
  @CallSuper
  public void unbind() {
    SeeDetailsActivity target = this.target;
    // Guards against a second unbind. this.target is cleared right after, so any later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.tv_time3 = null;
    target.tv_off = null;
    target.tv_predict = null;
    target.tv_special = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, which the
    // fields alone would not release.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}

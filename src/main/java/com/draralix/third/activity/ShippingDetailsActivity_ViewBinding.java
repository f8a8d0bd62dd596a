/*
 * Binds the views of ShippingDetailsActivity by looking each one up by resource id in a source
 * view and assigning it to the activity's field. It also makes the tv_recall and Return views
 * forward debounced clicks to the activity's onClick. The one-argument constructor uses the
 * window's decor view as source. unbind clears every field and detaches both listeners, and a
 * second call throws.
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

public class ShippingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null marks the binding as
   * cleared.
   */
  private ShippingDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on tv_recall.
   */
  private View view7f080292;

  /**
   * Kept only so unbind can remove the click listener set on the Return view.
   */
  private View view7f080029;

  @UiThread
  public ShippingDetailsActivity_ViewBinding(ShippingDetailsActivity target) {
    // Needs the content view already set. onCreate calls setContentView before ButterKnife.bind
    // for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingDetailsActivity_ViewBinding(final ShippingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView; the description string names
    // the field in that error.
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
    target.tv_time_stye = Utils.findRequiredViewAsType(source, R.id.tv_time_stye, "field 'tv_time_stye'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    // tv_recall is both a field and a click target. It is found once as a plain View so the same
    // instance gets the listener, and castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_recall, "field 'tv_recall' and method 'onClick'");
    target.tv_recall = Utils.castView(view, R.id.tv_recall, "field 'tv_recall'", TextView.class);
    view7f080292 = view;
    // Each click reaches the activity's onClick, which opens the recall dialog for this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
    target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
    // Return only needs a listener, so it is not cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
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
    ShippingDetailsActivity target = this.target;
    // Guards against a second unbind; this.target is cleared right after, so any later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means later code in the activity that touches these views after unbind
    // throws instead of using stale views.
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
    target.tv_time_stye = null;
    target.tv_time2 = null;
    target.tv_amount = null;
    target.tv_reject = null;
    target.ll_reject = null;
    target.tv_remark = null;
    target.ll_remark = null;
    target.tv_recall = null;
    target.ll_official = null;
    target.tv_official = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view7f080292.setOnClickListener(null);
    view7f080292 = null;
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
  }
}

/*
 * Connects TrafficQueryActivity's annotated fields and its click method to views in its layout.
 * The constructor looks up each required view by id and assigns it to the activity. It sets click
 * listeners on the project row, the demand row and the return button, and each listener calls
 * target.onClick. It keeps those three views so that unbind can later clear their listeners and
 * set every bound field to null.
 */
package com.sysaren.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.tzhysd.app.R;

public class TrafficQueryActivity_ViewBinding implements Unbinder {
  private TrafficQueryActivity target;

  private View view7f08014d;

  private View view7f080136;

  private View view7f080029;

  /**
   * With only the activity given, views are searched from its window's decor view, so
   * setContentView must run first; onCreate calls ButterKnife.bind after it.
   */
  public TrafficQueryActivity_ViewBinding(TrafficQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrafficQueryActivity_ViewBinding(final TrafficQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tv_zysl = Utils.findRequiredViewAsType(source, R.id.tv_zysl, "field 'tv_zysl'", TextView.class);
    target.tv_zcc = Utils.findRequiredViewAsType(source, R.id.tv_zcc, "field 'tv_zcc'", TextView.class);
    target.tv_jsysl = Utils.findRequiredViewAsType(source, R.id.tv_jsysl, "field 'tv_jsysl'", TextView.class);
    target.tv_fqysl = Utils.findRequiredViewAsType(source, R.id.tv_fqysl, "field 'tv_fqysl'", TextView.class);
    target.tv_js = Utils.findRequiredViewAsType(source, R.id.tv_js, "field 'tv_js'", TextView.class);
    target.tv_fq = Utils.findRequiredViewAsType(source, R.id.tv_fq, "field 'tv_fq'", TextView.class);
    target.tv_qt = Utils.findRequiredViewAsType(source, R.id.tv_qt, "field 'tv_qt'", TextView.class);
    target.pie_chat = Utils.findRequiredViewAsType(source, R.id.pie_chat, "field 'pie_chat'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.ll_project, "field 'll_project' and method 'onClick'");
    target.ll_project = Utils.castView(view, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    view7f08014d = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_demand, "field 'll_demand' and method 'onClick'");
    target.ll_demand = Utils.castView(view, R.id.ll_demand, "field 'll_demand'", LinearLayout.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_demand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'tv_demand'", TextView.class);
    // The return button is only given a listener, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TrafficQueryActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_zysl = null;
    target.tv_zcc = null;
    target.tv_jsysl = null;
    target.tv_fqysl = null;
    target.tv_js = null;
    target.tv_fq = null;
    target.tv_qt = null;
    target.pie_chat = null;
    target.ll_project = null;
    target.tv_project_name = null;
    target.ll_demand = null;
    target.tv_demand = null;

    // Listeners are removed from the stored views so they no longer reference the activity.
    view7f08014d.setOnClickListener(null);
    view7f08014d = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
  }
}

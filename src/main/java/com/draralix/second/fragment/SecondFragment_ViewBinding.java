/*
 * Connects a SecondFragment to its layout. Ten text, input and container views are looked up and
 * stored on the fragment's fields, and five tappable views get listeners that all forward to the
 * fragment's single onClick. unbind must follow the constructor and can run only once; it nulls
 * every field set here and detaches the five listeners.
 */
package com.draralix.second.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  /**
   * These are held only so unbind can remove the listeners; the fragment gets no field for these
   * five views.
   */
  private View llProjectView;
  private View llDemandView;
  private View llModelView;
  private View llVehicleView;
  private View tvDataView;

  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain all ten views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_need = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tv_need'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_batch = Utils.findRequiredViewAsType(source, R.id.et_batch, "field 'et_batch'", EditText.class);
    target.et_ton = Utils.findRequiredViewAsType(source, R.id.et_ton, "field 'et_ton'", EditText.class);
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    // The view variable is reused for each clickable view; the description string appears only in
    // the error raised when ll_project is missing.
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onClick'");
    llProjectView = view;
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the tapped view, so the shared onClick can tell the five sources
        // apart.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_demand, "method 'onClick'");
    llDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_model, "method 'onClick'");
    llModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vehicle, "method 'onClick'");
    llVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "method 'onClick'");
    tvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    // A null target shows unbind already ran, so a repeat call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_need = null;
    target.tv_model = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_phone = null;
    target.et_batch = null;
    target.et_ton = null;
    target.et_text = null;
    target.ll_data = null;

    // Each listener holds the fragment, so clearing the listeners before dropping the views stops
    // the views from keeping the fragment alive.
    llProjectView.setOnClickListener(null);
    llProjectView = null;
    llDemandView.setOnClickListener(null);
    llDemandView = null;
    llModelView.setOnClickListener(null);
    llModelView = null;
    llVehicleView.setOnClickListener(null);
    llVehicleView = null;
    tvDataView.setOnClickListener(null);
    tvDataView = null;
  }
}

/*
 * Binds the login screen's views to fields of a LoginActivity and sends their clicks to its
 * onClick method, in the Unbinder form that ButterKnife uses. The constructor finds each view
 * under a root view, stores the typed ones in the activity's fields and keeps its own references
 * to the clickable ones. unbind clears both sets and throws if it is called a second time.
 */
package com.draralix.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Kept so unbind detaches the listener from the same view that received it.
   */
  private View ivCodeView;

  private View tvSjView;

  private View tvDdyView;

  private View tvShyView;

  private View tvQuitView;

  private View tvForgotPasswordView;

  /**
   * Searches from the activity window's decor view, so every id below must already be in the
   * activity's content when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that failure message. The same view is then cast into the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'onClick'");
    target.iv_code = Utils.castView(view, R.id.iv_code, "field 'iv_code'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sj, "field 'tv_sj' and method 'onClick'");
    target.tv_sj = Utils.castView(view, R.id.tv_sj, "field 'tv_sj'", TextView.class);
    tvSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ddy, "field 'tv_ddy' and method 'onClick'");
    target.tv_ddy = Utils.castView(view, R.id.tv_ddy, "field 'tv_ddy'", TextView.class);
    tvDdyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shy, "field 'tv_shy' and method 'onClick'");
    target.tv_shy = Utils.castView(view, R.id.tv_shy, "field 'tv_shy'", TextView.class);
    tvShyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_quit and tv_forgot_password get a listener only, with no field on the activity, so unbind
    // only detaches them.
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onClick'");
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.et_code = null;
    target.iv_code = null;
    target.tv_sj = null;
    target.tv_ddy = null;
    target.tv_shy = null;

    // Removing listeners keeps the anonymous listeners, which capture the activity, from staying
    // reachable through the views.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvSjView.setOnClickListener(null);
    tvSjView = null;
    tvDdyView.setOnClickListener(null);
    tvDdyView = null;
    tvShyView.setOnClickListener(null);
    tvShyView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}

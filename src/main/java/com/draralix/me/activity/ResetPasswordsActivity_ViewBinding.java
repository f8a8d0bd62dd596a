/*
 * Wires ResetPasswordsActivity's view fields to layout views and routes clicks on the return, code
 * and perform buttons to its single onClick. The constructor looks each view up by id and fails if
 * a required one is missing or has the wrong type. The three clickable views are kept in fields so
 * unbind can detach their listeners. unbind clears the activity's view fields and listeners, and a
 * second call throws.
 */
package com.draralix.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class ResetPasswordsActivity_ViewBinding implements Unbinder {
  private ResetPasswordsActivity target;

  private View view2131231338;

  private View view2131231364;

  private View view2131230761;

  public ResetPasswordsActivity_ViewBinding(ResetPasswordsActivity target) {
    // With only the activity given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordsActivity_ViewBinding(final ResetPasswordsActivity target, View source) {
    this.target = target;

    View view;
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view2131231338 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then forwards to
    // the activity's shared handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_ok = Utils.findRequiredViewAsType(source, R.id.et_password_ok, "field 'et_password_ok'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_perform, "method 'onClick'");
    view2131231364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordsActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_number = null;
    target.et_auth_code = null;
    target.tv_get_code = null;
    target.et_password = null;
    target.et_password_ok = null;
    target.tv_type = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity.
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131231364.setOnClickListener(null);
    view2131231364 = null;
  }
}

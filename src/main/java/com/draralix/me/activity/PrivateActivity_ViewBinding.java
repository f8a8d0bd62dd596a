/*
 * Binds PrivateActivity's webView field and sends clicks on the Return view to its onClick, in the
 * ButterKnife Unbinder form. unbind clears the field and the listener, and throws if it is called
 * a second time.
 */
package com.draralix.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;
import com.view.ProgressWebView;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  /**
   * Kept so unbind detaches the listener from the same view that received it.
   */
  private View returnView;

  public PrivateActivity_ViewBinding(PrivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    // The Return view has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}

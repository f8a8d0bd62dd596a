/*
 * Binds TollingAgreementActivity's views: the constructor finds the required webView in the root
 * view and puts a debouncing click listener on the Return view that calls the activity's onClick.
 * The one-argument constructor uses the window's decor view as the root. unbind clears webView and
 * the listener, and it throws if it runs twice.
 */
package com.draralix.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;
import com.view.ProgressWebView;

public class TollingAgreementActivity_ViewBinding implements Unbinder {
  private TollingAgreementActivity target;

  /**
   * Keeps the Return view so unbind can detach its click listener.
   */
  private View view2131230761;

  public TollingAgreementActivity_ViewBinding(TollingAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TollingAgreementActivity_ViewBinding(final TollingAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TollingAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}

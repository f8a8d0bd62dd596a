/*
 * Binds PassRejectActivity's reason field and photo list, and routes clicks on the Return and save
 * views to its onClick. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor throws if a required view is absent. unbind clears these references and
 * listeners and throws if it is called a second time.
 */
package com.renvoro.tasklist.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class PassRejectActivity_ViewBinding implements Unbinder {
  private PassRejectActivity target;

  /**
   * Each view field is kept only so unbind can detach its click listener.
   */
  private View view7f080029;

  private View view7f08029a;

  @UiThread
  public PassRejectActivity_ViewBinding(PassRejectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassRejectActivity_ViewBinding(final PassRejectActivity target, View source) {
    this.target = target;

    View view;
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Return has no field on the activity; it gets only a debounced click that is forwarded to
    // onClick.
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f08029a = view;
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
    PassRejectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text = null;
    target.rv = null;

    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f08029a.setOnClickListener(null);
    view7f08029a = null;
  }
}

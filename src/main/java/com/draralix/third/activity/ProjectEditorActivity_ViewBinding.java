/*
 * Binds ProjectEditorActivity's et_text and rv fields and routes clicks on Return and tv_save to
 * its onClick(View) through debouncing listeners. unbind nulls the fields and detaches both
 * listeners, and a second call throws.
 */
package com.draralix.third.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class ProjectEditorActivity_ViewBinding implements Unbinder {
  private ProjectEditorActivity target;

  private View view7f080029;

  private View view7f08029a;

  @UiThread
  public ProjectEditorActivity_ViewBinding(ProjectEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectEditorActivity_ViewBinding(final ProjectEditorActivity target, View source) {
    this.target = target;

    View view;
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Both clickable views are stored so unbind can remove their listeners; the debouncing
    // listener drops a click arriving while an earlier one is pending.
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
    ProjectEditorActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice on one binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text = null;
    target.rv = null;

    // Detaching the listeners removes the views' references to the activity that the anonymous
    // listeners hold.
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f08029a.setOnClickListener(null);
    view7f08029a = null;
  }
}

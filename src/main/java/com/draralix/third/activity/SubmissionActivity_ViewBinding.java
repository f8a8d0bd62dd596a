/*
 * Connects SubmissionActivity to its layout: the constructor looks up the required RecyclerView
 * and puts debouncing click listeners on the return and save views, both routed to onClick. unbind
 * clears the field and removes the listeners, and it throws if called a second time.
 */
package com.draralix.third.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class SubmissionActivity_ViewBinding implements Unbinder {
  private SubmissionActivity target;

  private View tvReturnView;
  private View tvSaveView;

  public SubmissionActivity_ViewBinding(SubmissionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SubmissionActivity_ViewBinding(final SubmissionActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw if the id is missing from the layout, naming the field
    // or method in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SubmissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.rv_list = null;

    // Removing the listeners drops their references to the activity.
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

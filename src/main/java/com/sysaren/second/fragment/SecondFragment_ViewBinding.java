/*
 * Assigns SecondFragment's four bound view fields from the source layout. Clicks on tv_selected go
 * to its onClick through a debouncing listener that ignores rapid repeat clicks. unbind nulls the
 * fields and removes that listener; a second call throws IllegalStateException.
 */
package com.sysaren.second.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tzhysd.app.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  private View tvSelectedView;

  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, which names the field and the method, when the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tv_selected' and method 'onClick'");
    target.tv_selected = Utils.castView(view, R.id.tv_selected, "field 'tv_selected'", TextView.class);
    // Kept so that unbind can remove the click listener set here.
    tvSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.ctl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'ctl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_selected = null;
    target.iv_selected = null;
    target.ctl = null;
    target.vp = null;

    // Removing the listener means a later click no longer reaches the fragment after unbinding.
    tvSelectedView.setOnClickListener(null);
    tvSelectedView = null;
  }
}

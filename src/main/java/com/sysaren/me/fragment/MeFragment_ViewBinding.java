package com.sysaren.me.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

/**
 * Binds MeFragment's text fields and routes all five clickable ids to its single onClick, which
 * switches on the view id.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131231048;

  private View view2131231059;

  private View view2131231377;

  private View view2131231068;

  private View view2131231309;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain every bound id.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.rl_size = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rl_size'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'onClick'");
    view2131231048 = view;
    // DebouncingOnClickListener drops a click that arrives right after one was handled, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_severce, "method 'onClick'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tqy, "method 'onClick'");
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    view2131231309 = view;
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
    MeFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_number = null;
    target.tv_phone = null;
    target.tv_size = null;
    target.rl_size = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
  }
}

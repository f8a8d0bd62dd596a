/*
 * Wires CheckTrackActivity's views: the constructor binds map_view to mMapView and gives Return a
 * debouncing listener that calls onClick, and unbind clears both.
 */
package com.renvoro.myreceiving.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.tzhysd.app.R;

public class CheckTrackActivity_ViewBinding implements Unbinder {
  private CheckTrackActivity target;

  /**
   * Kept so unbind can remove the Return view's listener.
   */
  private View view2131230761;

  public CheckTrackActivity_ViewBinding(CheckTrackActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CheckTrackActivity_ViewBinding(final CheckTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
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
    CheckTrackActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}

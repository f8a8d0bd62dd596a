/*
 * Binds TrackActivity's map view field and sends clicks on the return view to its onClick, and
 * unbind undoes both.
 */
package com.draralix.third.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.tzhysd.app.R;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f080029;

  public TrackActivity_ViewBinding(TrackActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
    view7f080029 = view;
    // Debounces repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    view7f080029.setOnClickListener(null);
    view7f080029 = null;
  }
}

// Stand-in for the Baidu Map SDK's MarkerOptions (not served; the real SDK needs native libraries): the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType {
        grow
    }

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    // The icon, its stacking, dragging, clicking, the appear animation and the icon offset concern
    // touch and drawing, which this stand-in does not do.
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Marker(position);
    }
}

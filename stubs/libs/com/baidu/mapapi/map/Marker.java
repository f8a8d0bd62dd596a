// Stand-in for the Baidu Map SDK's Marker (not served; the real SDK needs native libraries): the members this app calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private Bundle extraInfo;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    // The rotation only affects drawing, which this stand-in does not do.
    public void setRotate(float rotate) {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Draws this marker above the other overlays of its map. */
    public void setToTop() {
        if (map != null) {
            map.moveToTop(this);
        }
    }
}

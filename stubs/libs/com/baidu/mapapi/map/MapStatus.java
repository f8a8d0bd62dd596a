// Stand-in for the Baidu Map SDK's MapStatus (not served; the real SDK needs native libraries): centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    /** Which fields the builder was given; applying a status changes only those. */
    final boolean hasTarget;
    final boolean hasZoom;

    MapStatus(LatLng target, float zoom, boolean hasTarget, boolean hasZoom) {
        this.target = target;
        this.zoom = zoom;
        this.hasTarget = hasTarget;
        this.hasZoom = hasZoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private boolean hasTarget;
        private boolean hasZoom;

        public Builder target(LatLng target) {
            this.target = target;
            hasTarget = true;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            hasZoom = true;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, hasTarget, hasZoom);
        }
    }
}

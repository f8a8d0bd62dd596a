// Stand-in for the Baidu Map SDK's MapStatusUpdate (not served; the real SDK needs native libraries): a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int[] padding;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int[] padding) {
        this.status = status;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The status the map has after this update, for a map view of the given size in pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng target = current.target;
        float zoom = current.zoom;
        if (status != null) {
            if (status.hasTarget) {
                target = status.target;
            }
            if (status.hasZoom) {
                zoom = status.zoom;
            }
        } else {
            target = bounds.getCenter();
            int w = width - padding[0] - padding[2];
            int h = height - padding[1] - padding[3];
            // Until the view has a size the zoom cannot be fitted and stays.
            if (w > 0 && h > 0) {
                zoom = fitZoom(bounds, w, h);
            }
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new MapStatus(target, zoom, true, true);
    }

    /** Largest zoom at which the bounds fit w x h pixels; at level z one pixel is 2^(18-z) metres. */
    private static float fitZoom(LatLngBounds b, int w, int h) {
        double r = 6378137.0;
        double dx = r * Math.toRadians(b.northeast.longitude - b.southwest.longitude);
        double dy = r * (mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude));
        double metresPerPixel = Math.max(dx / w, dy / h);
        if (metresPerPixel <= 0) {
            return MAX_ZOOM;
        }
        return (float) Math.floor(18 - Math.log(metresPerPixel) / Math.log(2));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}

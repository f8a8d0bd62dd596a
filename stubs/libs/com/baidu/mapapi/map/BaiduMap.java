// Stand-in for the Baidu Map SDK's BaiduMap (not served; the real SDK needs native libraries): keeps what the app
// puts on the map (status, overlays, info windows, own location, listeners) so that a run can read it back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<InfoWindow> shownInfoWindows = new ArrayList<>();
    // A new map looks at the centre of Beijing.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f, true, true);
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    void moveToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
        }
    }

    /** Removes every overlay and hides every info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    // Nothing is animated here: both apply the change at once.
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus, mapView.getWidth(), mapView.getHeight());
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Shows the window beside those already shown; its view goes on the MapView. */
    public void showInfoWindow(InfoWindow infoWindow) {
        if (shownInfoWindows.contains(infoWindow)) {
            return;
        }
        shownInfoWindows.add(infoWindow);
        mapView.addView(infoWindow.getView());
    }

    public void showInfoWindows(List<InfoWindow> infoWindows) {
        for (InfoWindow infoWindow : infoWindows) {
            showInfoWindow(infoWindow);
        }
    }

    public void hideInfoWindow(InfoWindow infoWindow) {
        if (infoWindow != null && shownInfoWindows.remove(infoWindow)) {
            mapView.removeView(infoWindow.getView());
        }
    }

    public void hideInfoWindow() {
        for (InfoWindow infoWindow : new ArrayList<>(shownInfoWindows)) {
            hideInfoWindow(infoWindow);
        }
    }

    // How the own position is drawn, whether it is shown and what a tap on it calls concern
    // drawing and touch, which this stand-in does not do.
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
    }

    // Read-back for runs and tests.

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public List<InfoWindow> getShownInfoWindows() {
        return new ArrayList<>(shownInfoWindows);
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    /** What a tap on a marker calls. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }
}

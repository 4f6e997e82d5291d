/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}: its status (target, zoom), the overlays added to it, the info
 * window shown and the click listeners. The view draws the markers and the info window from it.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Told when a marker is tapped.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Told when the map is tapped outside the markers.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    private static final float DEFAULT_ZOOM = 12;

    private final MapView mapView;
    MapStatus status = new MapStatus(null, DEFAULT_ZOOM, null);
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    OnMarkerClickListener onMarkerClickListener;
    OnMapClickListener onMapClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Not kept: the stand-in draws no map tiles of any type.
     */
    public void setMapType(int mapType) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        mapView.requestLayout();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        mapView.showOverlays();
        return overlay;
    }

    /**
     * Shows the window, replacing the one shown before.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.showOverlays();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }
}

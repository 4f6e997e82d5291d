/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the {@link MapStatus}, made by {@link MapStatusUpdateFactory} and applied with
 * {@link BaiduMap#setMapStatus}.
 */
public class MapStatusUpdate {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    private final MapStatus change;
    private final float zoomBy;

    /**
     * change holds the parts to set (null target / NaN zoom = keep); zoomBy is added to the zoom.
     */
    MapStatusUpdate(MapStatus change, float zoomBy) {
        this.change = change;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng target = change.target != null ? change.target : current.target;
        float zoom = Float.isNaN(change.zoom) ? current.zoom : change.zoom;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + zoomBy));
        android.graphics.Point screen = change.target != null ? change.targetScreen : current.targetScreen;
        return new MapStatus(target, zoom, screen);
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A view shown on the map above a position: its bottom centre sits at the position moved by
 * yOffset pixels (negative is up).
 */
public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

/**
 * An image for a marker, given as a drawable resource.
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

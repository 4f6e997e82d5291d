/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

/**
 * Makes {@link BitmapDescriptor}s.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

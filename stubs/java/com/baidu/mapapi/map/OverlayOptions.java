/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

/**
 * Description of an overlay; {@link BaiduMap#addOverlay} turns it into the overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}

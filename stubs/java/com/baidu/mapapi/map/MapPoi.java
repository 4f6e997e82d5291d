/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

/**
 * A point of interest tapped on the map. The stand-in draws no points of interest, so none is
 * ever reported.
 */
public class MapPoi {
}

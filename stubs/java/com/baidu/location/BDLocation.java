/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the
 * calls the project makes. It is not that SDK.
 */
package com.baidu.location;

/**
 * One fix reported by a {@link LocationClient}. The type tells where it came from:
 * {@link #TypeNetWorkLocation} for the position set in the app's settings or Android's network
 * provider, {@link #TypeGpsLocation} for the GPS provider, {@link #TypeOffLineLocation} for any
 * other cached fix; with no fix at all the type is none of these and the coordinates are 0.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Address text made from the coordinates; null unless the options asked for an address and
     * there is a fix.
     */
    public String getAddrStr() {
        return addrStr;
    }

    /**
     * There is no address service here, so the city is never known: always null.
     */
    public String getCity() {
        return null;
    }
}

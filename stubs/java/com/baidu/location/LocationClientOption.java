/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the
 * calls the project makes. It is not that SDK.
 */
package com.baidu.location;

/**
 * Settings of a {@link LocationClient}. The stand-in uses the scan span (repeat interval, 0 = one
 * fix), whether an address is wanted and whether GPS may be used; the other settings are taken
 * and not kept.
 */
public class LocationClientOption {

    /**
     * Accuracy modes: high accuracy.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * Interval in ms between fixes; below 1000 only one fix is made.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}

package com.telvafen.servicestaff.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telvafen.servicestaff.base.BaseApplication;

/**
 * One-shot device location for the order and map screens. Set the listener, then call
 * startLocation: the next fix (bd09ll coordinates with address) goes to the listener and the
 * location client stops again. A later setMyLocationListener replaces the listener.
 */
public class MyLocation implements BDLocationListener {

    /**
     * Gets the single fix of a startLocation call.
     */
    public interface MyLocationListener {
        void onReceiveLocation(BDLocation location);
    }

    private static MyLocation instance;

    private LocationClient locationClient;
    private MyLocationListener listener;

    private MyLocation() {
    }

    public static synchronized MyLocation getInstance() {
        if (instance == null) {
            instance = new MyLocation();
        }
        return instance;
    }

    public MyLocation setMyLocationListener(MyLocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Asks for one fix; it arrives in the listener set last.
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(BaseApplication.getInstance());
            locationClient.registerLocationListener(this);
            locationClient.setLocOption(createOption());
        }
        locationClient.start();
    }

    /**
     * The options of a single fix in bd09ll coordinates with address (also BaiduMapUtils').
     */
    static LocationClientOption createOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 0: a single fix per start.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        locationClient.stop();
        if (listener != null) {
            listener.onReceiveLocation(location);
        }
    }
}

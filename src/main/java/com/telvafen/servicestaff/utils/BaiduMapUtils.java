package com.telvafen.servicestaff.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.telvafen.servicestaff.base.BaseApplication;

/**
 * One-shot device location for the photo watermark on the main screen: requestLocation asks for
 * one fix (bd09ll coordinates with address) and hands it to the given listener, then the
 * location client stops.
 */
public class BaiduMapUtils implements BDLocationListener {

    /**
     * Gets the fix of a requestLocation call.
     */
    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }

    private static BaiduMapUtils instance;

    private LocationClient locationClient;
    private MyLocationListener listener;

    private BaiduMapUtils() {
    }

    public static synchronized BaiduMapUtils getInstance() {
        if (instance == null) {
            instance = new BaiduMapUtils();
        }
        return instance;
    }

    /**
     * Asks for one fix for the listener; a request made before the fix arrives replaces the
     * earlier listener.
     */
    public void requestLocation(MyLocationListener listener) {
        this.listener = listener;
        if (locationClient == null) {
            locationClient = new LocationClient(BaseApplication.getInstance());
            locationClient.registerLocationListener(this);
            locationClient.setLocOption(MyLocation.createOption());
        }
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        locationClient.stop();
        if (listener != null) {
            listener.myLocation(location);
        }
    }
}

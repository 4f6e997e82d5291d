/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the
 * calls the project makes. It is not that SDK: it reads a position from the app's settings or
 * Android's last known location.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reports fixes to its listeners on the main thread after {@link #start()}: one fix, or one every
 * scan span (at least 1000 ms) until {@link #stop()}. A fix comes from the position in the app's
 * default shared preferences ("standin_latitude" / "standin_longitude", numbers or numeric text),
 * reported as {@link BDLocation#TypeNetWorkLocation}; otherwise, when location permission is
 * granted, from the newest last known location of Android's providers (network provider as
 * network fix, GPS as GPS fix, others as offline fix). Without either the fix has no type.
 */
public class LocationClient {

    private static final String KEY_LATITUDE = "standin_latitude";
    private static final String KEY_LONGITUDE = "standin_longitude";
    /** Type of a report without any fix. */
    private static final int TYPE_NO_FIX = 0;

    /** The last real fix any client reported; the geocoder stand-in answers with it. */
    private static BDLocation lastFix;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts fixing; calling it again while started asks for a fresh fix at once.
     */
    public void start() {
        started = true;
        mainHandler.removeCallbacks(fixTask);
        mainHandler.post(fixTask);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(fixTask);
    }

    private BDLocation locate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Object lat = prefs.getAll().get(KEY_LATITUDE);
        Object lng = prefs.getAll().get(KEY_LONGITUDE);
        if (lat != null && lng != null) {
            return fix(BDLocation.TypeNetWorkLocation, toDouble(lat), toDouble(lng));
        }
        if (granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) {
                        continue;
                    }
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                        newest = last;
                    }
                }
            }
            if (newest != null) {
                int type;
                if (LocationManager.NETWORK_PROVIDER.equals(newest.getProvider())) {
                    type = BDLocation.TypeNetWorkLocation;
                } else if (LocationManager.GPS_PROVIDER.equals(newest.getProvider())) {
                    type = BDLocation.TypeGpsLocation;
                } else {
                    type = BDLocation.TypeOffLineLocation;
                }
                return fix(type, newest.getLatitude(), newest.getLongitude());
            }
        }
        return new BDLocation(TYPE_NO_FIX, 0, 0, null);
    }

    private BDLocation fix(int type, double latitude, double longitude) {
        String address = option.isNeedAddress
                ? String.format(Locale.US, "纬度%.6f，经度%.6f", latitude, longitude)
                : null;
        lastFix = new BDLocation(type, latitude, longitude, address);
        return lastFix;
    }

    /** The last real fix any client reported, or null before the first one. */
    public static BDLocation getLastFix() {
        return lastFix;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString());
    }
}

/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the
 * calls the project makes. It is not that SDK.
 */
package com.baidu.location;

/**
 * Gets the fixes of a {@link LocationClient}, on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

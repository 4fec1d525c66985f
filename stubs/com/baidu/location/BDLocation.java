/*
 * Stand-in for the Baidu location SDK's BDLocation (not served here): a located position, as
 * LocationService takes it from Android's LocationManager.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

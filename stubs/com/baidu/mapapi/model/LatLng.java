/*
 * Stand-in for the Baidu map SDK's LatLng (not served here): a position in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

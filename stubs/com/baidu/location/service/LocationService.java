/*
 * Stand-in for the Baidu location SDK's LocationService (not served here): the app creates one at start.
 * There is no location device, so it never locates anything.
 */
package com.baidu.location.service;

import android.content.Context;

public class LocationService {

    public LocationService(Context context) {
    }
}

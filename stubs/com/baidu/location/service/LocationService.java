/*
 * Stand-in for the Baidu location SDK's LocationService (not served here): the app creates one at start.
 * There is no location device; it only keeps the context.
 */
package com.baidu.location.service;

import android.content.Context;

public class LocationService {

    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}

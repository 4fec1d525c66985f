/*
 * Stand-in for the Baidu map SDK's initializer (not served here): records that the map SDK was initialised.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}

/*
 * Stand-in for the RongCloud IM kit (not served by any registry here): only the calls the app makes.
 * It keeps the application context; no IM server exists.
 */
package io.rong.imkit;

import android.content.Context;

public class RongIM {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}

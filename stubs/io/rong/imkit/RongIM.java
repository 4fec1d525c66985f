/*
 * Stand-in for the RongCloud IM kit (not served here): only the calls the app makes. No IM server exists, so
 * there is nothing to initialise.
 */
package io.rong.imkit;

import android.content.Context;

public class RongIM {

    public static void init(Context appContext) {
    }
}

/*
 * Stand-in for the NetEase IM UI kit's LocationProvider: what the app registers (NimUIKit.setLocationProvider) so
 * that a chat can pick a place to send and show a place sent; a picked place is handed back to the chat.
 */
package com.netease.nim.uikit.plugin;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}

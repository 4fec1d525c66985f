/*
 * Stand-in for the NetEase IM UI kit's LocationProvider: how a picked place is handed back to the chat.
 */
package com.netease.nim.uikit.plugin;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }
}

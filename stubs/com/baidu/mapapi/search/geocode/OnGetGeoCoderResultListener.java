/*
 * Stand-in for the Baidu map search SDK's geocoder listener (not served here): told a reverse geocode's result.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    /** Told a forward geocode's result; no forward geocode is made here. */
    default void onGetGeoCodeResult(GeoCodeResult result) {
    }

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

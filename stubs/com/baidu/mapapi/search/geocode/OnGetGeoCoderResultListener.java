/*
 * Stand-in for the Baidu map search SDK's geocoder listener (not served here): told a reverse geocode's result.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

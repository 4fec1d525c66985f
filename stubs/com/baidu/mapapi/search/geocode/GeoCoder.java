/*
 * Stand-in for the Baidu map search SDK's GeoCoder (not served here). There is no map data: a reverse geocode names
 * the city nearest to the position among the stub server's default city list (same names and city ids, with their
 * centres' coordinates), and lists that list's cities nearest first as the places around. The district is unknown.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    /** name, country, city id, latitude, longitude */
    private static final Object[][] CITIES = {
            {"北京", "中国", 1000, 39.9042, 116.4074}, {"上海", "中国", 1001, 31.2304, 121.4737},
            {"广州", "中国", 1002, 23.1291, 113.2644}, {"深圳", "中国", 1003, 22.5431, 114.0579},
            {"成都", "中国", 1004, 30.5728, 104.0668}, {"杭州", "中国", 1005, 30.2741, 120.1551},
            {"东京", "日本", 1006, 35.6762, 139.6503}, {"纽约", "美国", 1007, 40.7128, -74.0060},
            {"洛杉矶", "美国", 1008, 34.0522, -118.2437}};

    /** the stub server's country ids (China 0) */
    private static final java.util.Map<Object, Integer> COUNTRY_CODES = new java.util.HashMap<>();
    static {
        COUNTRY_CODES.put("中国", 0); COUNTRY_CODES.put("日本", 81); COUNTRY_CODES.put("美国", 1);
    }

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        final LatLng at = option.location;
        if (at != null && Math.abs(at.latitude) <= 90 && Math.abs(at.longitude) <= 180) {
            List<Object[]> byDistance = new ArrayList<>();
            Collections.addAll(byDistance, CITIES);
            Collections.sort(byDistance, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    return Double.compare(km(at, a), km(at, b));
                }
            });
            Object[] city = byDistance.get(0);
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.addressDetail.city = (String) city[0];
            result.address = city[1] + "" + city[0];
            result.addressDetail.countryName = (String) city[1];
            result.addressDetail.countryCode = COUNTRY_CODES.get(city[1]);
            result.cityCode = (Integer) city[2];
            for (Object[] c : byDistance) {
                PoiInfo place = new PoiInfo();
                place.name = (String) c[0];
                result.poiList.add(place);
            }
        }
        if (listener != null) listener.onGetReverseGeoCodeResult(result);
        return true;
    }

    /** Lets go of the listener: no result is handed on after this. */
    public void destroy() {
        listener = null;
    }

    /** Great-circle distance in km from a position to a city of the list. */
    private static double km(LatLng at, Object[] city) {
        double lat = (Double) city[3], lng = (Double) city[4];
        double dLat = Math.toRadians(lat - at.latitude), dLng = Math.toRadians(lng - at.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(at.latitude)) * Math.cos(Math.toRadians(lat))
                * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}

/*
 * Lazily creates one shared instance that picks a city name from a Baidu location result.
 */
package com.melverio.talkshare.utils;

import com.baidu.location.BDLocation;

public class CityUtils {

    private BDLocation bdLocation;

    public CityUtils() {

    }

    public static CityUtils cityUtils;

    public static synchronized CityUtils getInstens() {
        if (null == cityUtils) {
            cityUtils = new CityUtils();
        }
        return cityUtils;
    }

    public String getCityName(BDLocation bdLocation) {
        String cityStrg;
        // When the province name ends with 市, the district is returned. Otherwise the location's
        // city is returned.
        if (bdLocation.getAddress().province.endsWith("市")) {
            cityStrg = bdLocation.getAddress().district;
        } else {
            cityStrg = bdLocation.getCity();
        }
        return cityStrg;
    }
}

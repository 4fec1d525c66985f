/*
 * Stand-in for the Baidu map search SDK's ReverseGeoCodeResult (not served here): the city GeoCoder named for a
 * position, and the places of its list nearest to it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    final AddressComponent addressDetail = new AddressComponent();
    String address = "";
    int cityCode;
    final List<PoiInfo> poiList = new ArrayList<>();

    public static class AddressComponent {
        public String city = "", district = "", countryName = "";
        public int countryCode;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}

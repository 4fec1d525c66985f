/*
 * Holds one group of cities, a city_first string with its CityInfoBean list, as nested inside
 * CountryInfo.
 */
package com.melverio.talkshare.city;

import java.util.List;

public class CityListInfo {

    private String city_first;
    private List<CityInfoBean> city_sort;

    public String getCity_first() {
        return city_first;
    }

    public void setCity_first(String city_first) {
        this.city_first = city_first;
    }

    public List<CityInfoBean> getCity_sort() {
        return city_sort;
    }

    public void setCity_sort(List<CityInfoBean> city_sort) {
        this.city_sort = city_sort;
    }
}

/*
 * Holds one country of the server city list: its ids and names, plus country_city listing its
 * CityListInfo groups. It sits inside the state_country list of CountryListInfo and has plain
 * getters and setters with no checks.
 */
package com.melverio.talkshare.city;

import java.util.List;

public class CountryInfo {

    private String country_name_en;
    private String country_name;
    private String country_id;
    private String ab_one;
    private String ab_two;
    /**
     * Nested city groups of this country; stays null until it is set.
     */
    private List<CityListInfo> country_city;

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getAb_one() {
        return ab_one;
    }

    public void setAb_one(String ab_one) {
        this.ab_one = ab_one;
    }

    public String getAb_two() {
        return ab_two;
    }

    public void setAb_two(String ab_two) {
        this.ab_two = ab_two;
    }

    public List<CityListInfo> getCountry_city() {
        return country_city;
    }

    public void setCountry_city(List<CityListInfo> country_city) {
        this.country_city = country_city;
    }
}

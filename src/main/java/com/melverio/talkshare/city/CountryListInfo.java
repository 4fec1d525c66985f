/*
 * Top level of the city list that CheckCityActivity parses from the /City/getCityJson reply and
 * passes to JxDao.insertCityInfo. Each instance is one state with its ids and names and its
 * countries in state_country, and has plain getters and setters.
 */
package com.melverio.talkshare.city;

import java.util.List;

public class CountryListInfo {

    private String state_name;
    private String state_name_en;
    private String state_id;
    private String ab_one;
    private String ab_two;
    /**
     * Countries of this state, each nesting its own CityListInfo groups.
     */
    private List<CountryInfo> state_country;

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getState_name_en() {
        return state_name_en;
    }

    public void setState_name_en(String state_name_en) {
        this.state_name_en = state_name_en;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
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

    public List<CountryInfo> getState_country() {
        return state_country;
    }

    public void setState_country(List<CountryInfo> state_country) {
        this.state_country = state_country;
    }
}

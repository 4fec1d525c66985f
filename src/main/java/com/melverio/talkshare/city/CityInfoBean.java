package com.melverio.talkshare.city;

/**
 * One city of the city data, listed in CityListInfo.city_sort.
 */
public class CityInfoBean {

    private String city_name;
    private String city_name_en;
    private String city_id;
    private String ab_one;
    private String ab_two;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public void setCity_name_en(String city_name_en) {
        this.city_name_en = city_name_en;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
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
}

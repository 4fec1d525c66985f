package com.melverio.talkshare.city;

import java.io.Serializable;

/**
 * A city with its country and continent, as JxDao keeps it (one row of cityTable).
 */
public class CityInfoHasCountry implements Serializable {

    private String state_name;
    private String state_name_en;
    private String state_id;
    private String state_one;
    private String state_two;
    private String country_name;
    private String country_name_en;
    private String country_id;
    private String country_one;
    private String country_two;
    private String city_first;
    private String city_name;
    private String city_id;
    private String city_name_en;
    private String city_one;
    private String city_two;

    public CityInfoHasCountry() {
    }

    public CityInfoHasCountry(String country_id, String country_name, String city_name, String city_id) {
        this.country_id = country_id;
        this.country_name = country_name;
        this.city_name = city_name;
        this.city_id = city_id;
    }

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

    public String getState_one() {
        return state_one;
    }

    public void setState_one(String state_one) {
        this.state_one = state_one;
    }

    public String getState_two() {
        return state_two;
    }

    public void setState_two(String state_two) {
        this.state_two = state_two;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_one() {
        return country_one;
    }

    public void setCountry_one(String country_one) {
        this.country_one = country_one;
    }

    public String getCountry_two() {
        return country_two;
    }

    public void setCountry_two(String country_two) {
        this.country_two = country_two;
    }

    public String getCity_first() {
        return city_first;
    }

    public void setCity_first(String city_first) {
        this.city_first = city_first;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public void setCity_name_en(String city_name_en) {
        this.city_name_en = city_name_en;
    }

    public String getCity_one() {
        return city_one;
    }

    public void setCity_one(String city_one) {
        this.city_one = city_one;
    }

    public String getCity_two() {
        return city_two;
    }

    public void setCity_two(String city_two) {
        this.city_two = city_two;
    }
}

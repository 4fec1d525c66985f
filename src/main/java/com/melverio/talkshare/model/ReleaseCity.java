package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * Where a post is published from: the device's position and the country and city it lies in.
 */
public class ReleaseCity implements Serializable {
    private String country_id;
    private String country_name;
    private String city_name;
    private String city_id;
    private String latitude;
    private String longitude;

    public ReleaseCity() {
    }

    public ReleaseCity(String countryId, String country, String city, String cityId) {
        setCountryAndCity(countryId, country, city, cityId);
    }

    public void setCountryAndCity(String countryId, String country, String city, String cityId) {
        this.country_id = countryId;
        this.country_name = country;
        this.city_name = city;
        this.city_id = cityId;
    }

    public String getCity() {
        return city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

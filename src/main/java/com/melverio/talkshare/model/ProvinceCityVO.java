package com.melverio.talkshare.model;

/**
 * A province or city: its code and name; the old API's position answer gives its city_id.
 */
public class ProvinceCityVO {
    private String code;
    private String name;
    private String city_id;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity_id() {
        return city_id;
    }
}

package com.melverio.talkshare.model;

/**
 * The answer to the city the user is in: its name.
 */
public class LocalCityRes extends BaseResModel {

    private LocalCityRes backdata;
    private String cityName;

    public LocalCityRes getBackdata() {
        return backdata;
    }

    public String getCityName() {
        return cityName;
    }
}

/*
 * Response whose backdata is a list of CityModel entries; the list reference passes through
 * unchanged and is null until set.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class HomeCityRes extends BaseResModel {
    private ArrayList<CityModel> backdata;

    public ArrayList<CityModel> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<CityModel> backdata) {
        this.backdata = backdata;
    }
}

/*
 * Response whose backdata is a list of MarketModel entries, passed by reference and null until
 * set.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class MarketModelRes extends BaseResModel{
    private ArrayList<MarketModel> backdata;

    public ArrayList<MarketModel> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<MarketModel> backdata) {
        this.backdata = backdata;
    }
}

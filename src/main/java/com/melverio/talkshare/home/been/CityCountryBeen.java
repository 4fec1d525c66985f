package com.melverio.talkshare.home.been;

import org.litepal.crud.DataSupport;

/**
 * LitePal-persisted country row; stateId is the continent it belongs to.
 */
public class CityCountryBeen extends DataSupport {
    private int stateId;
    private int countryId;
    private String countryName;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }
}

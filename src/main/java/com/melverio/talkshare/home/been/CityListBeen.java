/*
 * Plain container for three lists of CityStateBeen, CityCountryBeen and CityBeen records. The
 * getters hand back the stored list references themselves, so changes to a returned list show up
 * here, and unset lists read as null.
 */
package com.melverio.talkshare.home.been;

import java.util.List;

public class CityListBeen {

    private List<CityStateBeen> state;
    private List<CityCountryBeen> country;
    private List<CityBeen> city;

    public List<CityStateBeen> getState() {
        return state;
    }

    public void setState(List<CityStateBeen> state) {
        this.state = state;
    }

    public List<CityCountryBeen> getCountry() {
        return country;
    }

    public void setCountry(List<CityCountryBeen> country) {
        this.country = country;
    }

    public List<CityBeen> getCity() {
        return city;
    }

    public void setCity(List<CityBeen> city) {
        this.city = city;
    }


}

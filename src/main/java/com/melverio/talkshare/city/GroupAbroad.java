package com.melverio.talkshare.city;

import java.util.List;

/**
 * A continent of the abroad city list with its countries and cities.
 */
public class GroupAbroad {

    private String name;
    private List<CityInfoHasCountry> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfoHasCountry> getValues() {
        return values;
    }

    public void setValues(List<CityInfoHasCountry> values) {
        this.values = values;
    }
}

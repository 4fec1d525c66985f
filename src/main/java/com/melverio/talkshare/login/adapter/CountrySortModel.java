package com.melverio.talkshare.login.adapter;

/**
 * @Description: 带排序字母的国家
 */
public class CountrySortModel extends CountryModel {

    public String sortLetters;

    public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
        super(countryName, countryNumber, countrySortKey);
    }
}

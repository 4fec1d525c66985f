/*
 * Holds one country entry; the constructor also derives simpleCountryNumber, a copy of the country
 * number with every hyphen and whitespace character removed.
 */
package com.melverio.talkshare.login.adapter;

import android.graphics.drawable.Drawable;

/**
 * @Description: 国家中实体
 */

public class CountryModel {
    public String countryName;//国家名字
    public String countryNumber;//国家编号
    public String simpleCountryNumber;//简洁的国家编号
    public String countrySortKey;//用于排序和标识的key
    public Drawable contactPhoto;//头像

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        if (countryNumber != null) {
            // For example "+1 -684" becomes "+1684"; a null number leaves simpleCountryNumber
            // null.
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }
}

/*
 * LitePal-persisted city record whose firetName caches LanguageConvent.getFirstChar of cityName.
 * setCityName recomputes it on every call. Both getters fill it lazily when it is empty, so a row
 * loaded without that value still yields one.
 */
package com.melverio.talkshare.home.been;

import android.text.TextUtils;

import com.melverio.talkshare.pinyin.util.LanguageConvent;

import org.litepal.crud.DataSupport;

public class CityBeen extends DataSupport {

    private int countryId;
    private int cityId;
    private String cityName;
    private String firetName;

    public String getFiretName() {
        if (TextUtils.isEmpty(firetName)) {
            firetName = LanguageConvent.getFirstChar(cityName);
        }
        return firetName;
    }

    public void setFiretName(String firetName) {
        this.firetName = firetName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        // Reading a non-empty name fills the cached initial as a side effect, even before
        // getFiretName is ever called.
        if (!TextUtils.isEmpty(cityName) && TextUtils.isEmpty(firetName)) {
            firetName = LanguageConvent.getFirstChar(cityName);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        firetName = LanguageConvent.getFirstChar(cityName);
    }
}

package com.melverio.talkshare.home.been;

import com.melverio.talkshare.pinyin.util.LanguageConvent;

import org.litepal.crud.DataSupport;

/**
 * One cell of the flattened overseas city grid, cached by LitePal. type 2 is a continent header,
 * 3 a country or city, -1 an empty placeholder cell.
 */
public class OverseasCityBeen extends DataSupport {
    private String cityName;
    private int cityId;
    private int type;
    private String firetName;

    public OverseasCityBeen() {
    }

    public OverseasCityBeen(String cityName, int cityId, int type) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.type = type;
        this.firetName = LanguageConvent.getFirstChar(cityName);
    }

    public String getCityName() {
        return cityName;
    }

    public int getType() {
        return type;
    }

    public String getFiretName() {
        if (firetName == null || firetName.length() == 0) {
            firetName = LanguageConvent.getFirstChar(cityName);
        }
        return firetName;
    }
}

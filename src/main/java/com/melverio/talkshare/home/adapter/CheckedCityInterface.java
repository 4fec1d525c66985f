/*
 * Callback that receives the name of the city the user picked.
 */
package com.melverio.talkshare.home.adapter;

/**
 * 选城市界各种
 */
public interface CheckedCityInterface {
    public void checkedCityListener(String cityName);
}

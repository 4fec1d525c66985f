/*
 * Response type whose backdata is a list of PlayRewardModel; getBackdata returns null until
 * setBackdata runs.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class PlayRewardRes extends BaseResModel {
    private ArrayList<PlayRewardModel> backdata;

    public ArrayList<PlayRewardModel> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<PlayRewardModel> backdata) {
        this.backdata = backdata;
    }
}

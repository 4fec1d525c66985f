package com.melverio.talkshare.model;

import java.util.ArrayList;

/**
 * The start screen's ads answer: backcode, and the ads (each with its picture) in backdata.
 */
public class AdModelScreen {
    private int backcode;
    private ArrayList<AdModelScreen> backdata;
    private String imgPath;

    public int getBackcode() {
        return backcode;
    }

    public ArrayList<AdModelScreen> getBackdata() {
        return backdata;
    }

    public String getImgPath() {
        return imgPath;
    }
}

package com.melverio.talkshare.model;

/**
 * The answer to an uploaded picture: the path it is kept under.
 */
public class UpIconModel extends BaseResModel {

    private UpIconModel backdata;
    private String imgPath;

    public UpIconModel getBackdata() {
        return backdata;
    }

    public String getImgPath() {
        return imgPath;
    }
}

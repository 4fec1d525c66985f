package com.melverio.talkshare.model;

/**
 * One post of a hot list (api_hot_banking): the post as AutherModel holds it, with its author (mid,
 * nickName, headImgPath), its city and its place in the list (rankId, from 1).
 */
public class DoorModel extends AutherModel {
    private String mid;
    private String nickName;
    private String headImgPath;
    private String cityName;
    private int rankId;

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public String getCityName() {
        return cityName;
    }

    public int getRankId() {
        return rankId;
    }
}

package com.melverio.talkshare.model;

/**
 * One row of a tips ranking (api_hot_banking): the user's mid, name, head and sex ("1" a man), the
 * place (rankId), the sum of the tips in fen (money) and that sum as shown (sText).
 */
public class PlayRewardModel {
    private String mid, nickName, headImgPath, sex, rankId, money, sText;

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public String getSex() {
        return sex;
    }

    public String getRankId() {
        return rankId;
    }

    public String getMoney() {
        return money;
    }

    public String getsText() {
        return sText;
    }
}

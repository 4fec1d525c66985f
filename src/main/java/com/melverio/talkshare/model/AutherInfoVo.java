package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 作者信息（api_author_info 的 authorInfo）
 */
public class AutherInfoVo implements Serializable {
    private int mid;
    private String nickname;
    private String signature;
    private String sex;
    private String headImgPath;
    private int artSum;
    private int attentionSum;
    private int fansSum;

    public int getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public int getArtSum() {
        return artSum;
    }

    public int getAttentionSum() {
        return attentionSum;
    }

    public int getFansSum() {
        return fansSum;
    }
}

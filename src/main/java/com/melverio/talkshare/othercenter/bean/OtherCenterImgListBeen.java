/*
 * Carries one item of another user's media list: the fields inherited from ImageInfo, plus an
 * article id, a type code and a nested list of the same class. OtherCenterImgAdapter treats type 1
 * as a still image and any other value as a video.
 */
package com.melverio.talkshare.othercenter.bean;

import com.melverio.talkshare.home.been.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 他人详情图片列表bean
 *
 */

public class OtherCenterImgListBeen extends ImageInfo implements Serializable {

    private List<OtherCenterImgListBeen> otherCenterImgListBeens;

    private int artId;
    private int type;

    public List<OtherCenterImgListBeen> getOtherCenterImgListBeens() {
        return otherCenterImgListBeens;
    }

    public void setOtherCenterImgListBeens(List<OtherCenterImgListBeen> otherCenterImgListBeens) {
        this.otherCenterImgListBeens = otherCenterImgListBeens;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

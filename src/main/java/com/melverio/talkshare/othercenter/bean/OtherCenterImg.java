package com.melverio.talkshare.othercenter.bean;

import java.util.List;

/**
 * 他人详情图片分页列表
 */
public class OtherCenterImg {
    private int current_page;
    private List<OtherCenterImgListBeen> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<OtherCenterImgListBeen> getData() {
        return data;
    }
}

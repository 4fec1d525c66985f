/*
 * Holds two separate lists of LunboVO and NewsInfoVO entries, each passed by reference and null
 * until set. Unlike the response classes around it, it extends no base model.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class HomeModel {
//    list_lun：轮播图集合
//    list_art：文章列表
    private ArrayList<LunboVO> list_lun;
    private ArrayList<NewsInfoVO> list_art;

    public ArrayList<LunboVO> getList_lun() {
        return list_lun;
    }

    public void setList_lun(ArrayList<LunboVO> list_lun) {
        this.list_lun = list_lun;
    }

    public ArrayList<NewsInfoVO> getList_art() {
        return list_art;
    }

    public void setList_art(ArrayList<NewsInfoVO> list_art) {
        this.list_art = list_art;
    }
}

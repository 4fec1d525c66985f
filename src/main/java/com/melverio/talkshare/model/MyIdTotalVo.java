/*
 * Pairs one MyIdInfoVo with a list of MoreTitleModel entries. It is Serializable, so serializing
 * it also writes both of them whenever they are present.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.List;

public class MyIdTotalVo implements Serializable {
    private MyIdInfoVo info;
    private List<MoreTitleModel> list;

    public MyIdInfoVo getInfo() {
        return info;
    }

    public void setInfo(MyIdInfoVo info) {
        this.info = info;
    }

    public List<MoreTitleModel> getList() {
        return list;
    }

    public void setList(List<MoreTitleModel> list) {
        this.list = list;
    }
}

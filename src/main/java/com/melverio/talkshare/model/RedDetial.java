/*
 * Pairs one RedInfo summary with a list of MorePraram entries, both held by reference and null
 * until their setters run.
 */
package com.melverio.talkshare.model;

import java.util.List;

public class RedDetial {
    private RedInfo info;
    private List<MorePraram> list;

    public RedInfo getInfo() {
        return info;
    }

    public void setInfo(RedInfo info) {
        this.info = info;
    }

    public List<MorePraram> getList() {
        return list;
    }

    public void setList(List<MorePraram> list) {
        this.list = list;
    }
}

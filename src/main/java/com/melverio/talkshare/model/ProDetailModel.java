package com.melverio.talkshare.model;

/**
 * Response whose backdata is one ProResVO; null when it was never set.
 */
public class ProDetailModel extends BaseResModel {
    private ProResVO backdata;

    public ProResVO getBackdata() {
        return backdata;
    }

    public void setBackdata(ProResVO backdata) {
        this.backdata = backdata;
    }
}

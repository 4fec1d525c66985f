package com.melverio.talkshare.model;

/**
 * Response whose backdata is one ProductResModel; null when it was never set.
 */
public class ProDetailModel extends BaseResModel {
    private ProductResModel backdata;

    public ProductResModel getBackdata() {
        return backdata;
    }

    public void setBackdata(ProductResModel backdata) {
        this.backdata = backdata;
    }
}

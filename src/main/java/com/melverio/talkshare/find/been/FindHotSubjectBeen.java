/*
 * Adds a product string, an _id and a loadMore flag on top of FindTopList, each with plain
 * accessors.
 */
package com.melverio.talkshare.find.been;

import java.io.Serializable;

public class FindHotSubjectBeen extends FindTopList implements Serializable {
    private  String product;
    private boolean loadMore;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public FindHotSubjectBeen() {
    }

    /**
     * Builds an entry that carries only the loadMore flag; product and _id stay null.
     */
    public FindHotSubjectBeen(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}

package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchModel implements Serializable {
    /**
     * Null until set. A null list and an empty list are different cases for callers.
     */
    private ArrayList<SearchItemModel> artList;

    public ArrayList<SearchItemModel> getArtList() {
        return artList;
    }

    public void setArtList(ArrayList<SearchItemModel> artList) {
        this.artList = artList;
    }
}

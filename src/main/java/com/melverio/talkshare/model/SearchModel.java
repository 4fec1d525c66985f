/*
 * Serializable holder for a list of NewsInfoVO entries; the list is null until setArtList runs.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchModel implements Serializable {
    private ArrayList<NewsInfoVO> artList;

    public ArrayList<NewsInfoVO> getArtList() {
        return artList;
    }

    public void setArtList(ArrayList<NewsInfoVO> artList) {
        this.artList = artList;
    }
}

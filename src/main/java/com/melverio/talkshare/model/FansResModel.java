/*
 * Response whose backdata is a list of FansModel entries; the list is null until it is set, so
 * check it before iterating.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class FansResModel extends BaseResModel{
    private ArrayList<FansModel> backdata;

    public ArrayList<FansModel> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<FansModel> backdata) {
        this.backdata = backdata;
    }
}

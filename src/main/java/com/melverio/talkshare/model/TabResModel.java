/*
 * Extends BaseResModel with a nested backdata of the same type. Each level has its own indusList
 * of TypeModel entries, so the outer object's list stays null unless it is set directly.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class TabResModel extends BaseResModel {
    private TabResModel backdata;
    private ArrayList<TypeModel> indusList;

    public ArrayList<TypeModel> getIndusList() {
        return indusList;
    }

    public void setIndusList(ArrayList<TypeModel> indusList) {
        this.indusList = indusList;
    }

    public TabResModel getBackdata() {
        return backdata;
    }

    public void setBackdata(TabResModel backdata) {
        this.backdata = backdata;
    }
}

/*
 * Holds a list of industry types, wrapped the same way as ExchangeResModel: backdata holds another
 * HomeTypeModel, so the list may sit on the outer or the nested instance. Serializing it also
 * writes each TypeModel in the list.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTypeModel extends BaseResModel implements Serializable {
    private ArrayList<TypeModel> indusList;//行业类型
    private HomeTypeModel backdata;

    public HomeTypeModel getBackdata() {
        return backdata;
    }

    public void setBackdata(HomeTypeModel backdata) {
        this.backdata = backdata;
    }

    public ArrayList<TypeModel> getIndusList() {
        return indusList;
    }

    public void setIndusList(ArrayList<TypeModel> indusList) {
        this.indusList = indusList;
    }
}

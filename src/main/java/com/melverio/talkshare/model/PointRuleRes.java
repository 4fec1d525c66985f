/*
 * Response type whose backdata is a list of RuleModel; getBackdata returns null until setBackdata
 * runs.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class PointRuleRes extends BaseResModel {
    private ArrayList<RuleModel> backdata;

    public ArrayList<RuleModel> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<RuleModel> backdata) {
        this.backdata = backdata;
    }
}

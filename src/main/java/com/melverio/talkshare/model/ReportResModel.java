/*
 * Extends BaseResModel with a backdata list of ReportVO entries, null until set.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class ReportResModel extends BaseResModel {
    private ArrayList<ReportVO> backdata;

    public ArrayList<ReportVO> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<ReportVO> backdata) {
        this.backdata = backdata;
    }
}

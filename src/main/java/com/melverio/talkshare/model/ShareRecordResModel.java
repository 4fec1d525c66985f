/*
 * Extends BaseModel with a list of ShareRecords entries, held by reference and null until set.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class ShareRecordResModel extends BaseModel {


    private ArrayList<ShareRecords> shareList;

    public ArrayList<ShareRecords> getShareList() {
        return shareList;
    }

    public void setShareList(ArrayList<ShareRecords> shareList) {
        this.shareList = shareList;
    }

}

/*
 * Extends BaseModel with a list of LabelModel entries, reached through the accessors getModelList
 * and setModelList.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class TagResModel extends BaseModel {

    private ArrayList<LabelModel> labelList;

    public ArrayList<LabelModel> getModelList() {
        return labelList;
    }

    public void setModelList(ArrayList<LabelModel> modelList) {
        this.labelList = modelList;
    }

}

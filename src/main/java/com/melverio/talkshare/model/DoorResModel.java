package com.melverio.talkshare.model;

import java.util.ArrayList;

/**
 * Response whose backdata is a list of DoorModel (the hot lists of api_hot_banking); null when it was never set.
 */
public class DoorResModel extends BaseResModel {
    private ArrayList<DoorModel> backdata;

    public ArrayList<DoorModel> getBackdata() {
        return backdata;
    }
}

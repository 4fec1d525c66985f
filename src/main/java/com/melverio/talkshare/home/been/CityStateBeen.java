package com.melverio.talkshare.home.been;

import org.litepal.crud.DataSupport;

/**
 * LitePal-persisted continent (大洲) row of the overseas city list.
 */
public class CityStateBeen extends DataSupport {
    private int stateId;
    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}

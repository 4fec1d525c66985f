package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * Base of the older screens' answer models: the code and message of the answer; each one holds its
 * own data.
 */
public class BaseResModel implements Serializable {

    private int backcode;
    private String backmsg;

    public int getBackcode() {
        return backcode;
    }

    public void setBackcode(int backcode) {
        this.backcode = backcode;
    }

    public String getBackmsg() {
        return backmsg;
    }

    public void setBackmsg(String backmsg) {
        this.backmsg = backmsg;
    }
}

/*
 * Holds only an integer backcode on top of BaseModel; a code that is never set reads as 0.
 */
package com.melverio.talkshare.model;

public class JoinModel extends BaseModel{
    private int backcode;

    public int getBackcode() {
        return backcode;
    }

    public void setBackcode(int backcode) {
        this.backcode = backcode;
    }
}

/*
 * Extends BaseResModel with one nested backdata of its own type and adds no other fields.
 */
package com.melverio.talkshare.model;

public class SubmitCarryRes extends BaseResModel {
    private SubmitCarryRes backdata;

    public SubmitCarryRes getBackdata() {
        return backdata;
    }

    public void setBackdata(SubmitCarryRes backdata) {
        this.backdata = backdata;
    }
}

package com.melverio.talkshare.model;

/**
 * The answer of a reported share: its backdata holds the points won.
 */
public class SubmitShareRes extends BaseResModel {

    private SignResModel backdata;

    public SignResModel getBackdata() {
        return backdata;
    }

    public void setBackdata(SignResModel backdata) {
        this.backdata = backdata;
    }
}

package com.melverio.talkshare.model;

/**
 * The answer of a submitted question: its backdata holds the points won.
 */
public class QuestionModel extends BaseResModel {

    private SignResModel backdata;

    public SignResModel getBackdata() {
        return backdata;
    }

    public void setBackdata(SignResModel backdata) {
        this.backdata = backdata;
    }
}

/*
 * Response whose backdata holds a list of CommentVO entries; the getter and setter pass the same
 * list reference through without copying it.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class FirstCommentRes extends BaseResModel {
    private ArrayList<CommentVO> backdata;

    public ArrayList<CommentVO> getBackdata() {
        return backdata;
    }

    public void setBackdata(ArrayList<CommentVO> backdata) {
        this.backdata = backdata;
    }
}

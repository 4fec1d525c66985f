/*
 * Serializable pair of comment lists, good_list and comm_list, each holding NewComments. Both are
 * null until their setter runs, and the getters return the stored list itself.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCommentVo implements Serializable{
    private ArrayList<NewComments> good_list;
    private ArrayList<NewComments> comm_list;

    public ArrayList<NewComments> getGood_list() {
        return good_list;
    }

    public void setGood_list(ArrayList<NewComments> good_list) {
        this.good_list = good_list;
    }

    public ArrayList<NewComments> getComm_list() {
        return comm_list;
    }

    public void setComm_list(ArrayList<NewComments> comm_list) {
        this.comm_list = comm_list;
    }

    /**
     * ArrayList.toString calls NewComments.toString on each element, so the whole tree is printed.
     */
    @Override
    public String toString() {
        return "NewCommentVo{" +
                "good_list=" + good_list +
                ", comm_list=" + comm_list +
                '}';
    }
}

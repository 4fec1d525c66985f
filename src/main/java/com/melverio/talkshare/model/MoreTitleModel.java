package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * A title a user can earn: its class (1 promotion, 2 master, 3 star), name and how it is earned;
 * complete when the user holds it.
 */
public class MoreTitleModel implements Serializable {

    private int id;
    private int class_id;
    private String name;
    private String explan;
    private boolean complete;

    public int getId() {
        return id;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public String getExplan() {
        return explan;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}

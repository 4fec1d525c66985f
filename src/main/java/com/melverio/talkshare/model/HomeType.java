package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * A news column of the older home (id and name).
 */
public class HomeType implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

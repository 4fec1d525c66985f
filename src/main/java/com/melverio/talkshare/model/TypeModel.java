package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * A column (type) of the older lists: its id and name.
 */
public class TypeModel implements Serializable {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

/*
 * Holds two lists of contact entries, ourMember and other, set and read through plain accessors;
 * each stays null until its setter is called.
 */
package com.melverio.talkshare.message.bean;

import java.util.List;

public class ContactTotal {

    List<ContanctInfo> ourMember;
    List<ContanctInfo> other;

    public List<ContanctInfo> getOurMember() {
        return ourMember;
    }

    public void setOurMember(List<ContanctInfo> ourMember) {
        this.ourMember = ourMember;
    }

    public List<ContanctInfo> getOther() {
        return other;
    }

    public void setOther(List<ContanctInfo> other) {
        this.other = other;
    }

}

package com.melverio.talkshare.push;

import java.util.List;

/**
 * The polling answer (pushList, oldest first) and each notification in it: title, content, the
 * article it opens (addr, when addrStatus is 1 or 2) and its date.
 */
public class PushModel {

    private List<PushModel> pushList;
    private String title;
    private String content;
    private String addr;
    private int addrStatus;
    private String lastDate;

    public List<PushModel> getPushList() {
        return pushList;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddr() {
        return addr;
    }

    public int getAddrStatus() {
        return addrStatus;
    }

    public String getLastDate() {
        return lastDate;
    }
}

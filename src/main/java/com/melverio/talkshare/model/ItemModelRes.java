package com.melverio.talkshare.model;

/**
 * One row of the message centre's counts (/Message/getMsgNum): its type (0 and 7 system, 1 comments),
 * the latest message with its date and how many are unread.
 */
public class ItemModelRes {
    private int type;
    private String content;
    private String format_date;
    private int msg_sum;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFormat_date() {
        return format_date;
    }

    public int getMsg_sum() {
        return msg_sum;
    }
}

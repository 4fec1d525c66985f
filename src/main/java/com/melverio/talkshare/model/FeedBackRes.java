package com.melverio.talkshare.model;

/**
 * One line of the feedback conversation: the user's own (status "0") or the service's, with the
 * service's picture (server_def).
 */
public class FeedBackRes {

    private String contents;
    private String status;
    private String server_def;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServer_def() {
        return server_def;
    }
}

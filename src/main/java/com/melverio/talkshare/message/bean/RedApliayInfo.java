package com.melverio.talkshare.message.bean;

/**
 * The answer to an Alipay red packet order: the order string for the Alipay SDK and the packet's id.
 */
public class RedApliayInfo {
    private String response;
    private String rid;

    public String getResponse() {
        return response;
    }

    public String getRid() {
        return rid;
    }
}

/*
 * Stand-in for Alibaba cloud push's CPushMessage: a pushed message (not a notification), as the receiver gets it.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String title, content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 规则 / 常见问题：一条标题和内容
 */
public class RuleModel implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

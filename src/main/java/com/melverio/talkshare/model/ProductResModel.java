package com.melverio.talkshare.model;

import java.util.List;

/**
 * A product of the points market as /Product/getInfo gives it: name, price in points (text), the
 * exchange rules, the description (URL-encoded HTML) and its pictures.
 */
public class ProductResModel {
    private String id, pro_name, score, rule, content;
    private List<String> group_images;

    public String getId() {
        return id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getScore() {
        return score;
    }

    public String getRule() {
        return rule;
    }

    public String getContent() {
        return content;
    }

    public List<String> getGroup_images() {
        return group_images;
    }
}

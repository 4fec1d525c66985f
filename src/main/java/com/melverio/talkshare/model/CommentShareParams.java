package com.melverio.talkshare.model;

/**
 * What the older share popup (view/SharePopu) hands to a platform: title, text and a local image.
 */
public class CommentShareParams {

    private String title;
    private String content;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

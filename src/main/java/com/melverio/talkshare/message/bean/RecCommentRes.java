/*
 * One sent-comment record as shown by SendCommentAdapter: ids, comment texts, the author name, a
 * status type and the article preview data. Most string getters pass through
 * StringUtil.emptyHandle, but getHeadContent and getVideo_img return the stored value, which may
 * be null. The adapter reads Racking, statusType and type as switches for which parts of a row are
 * shown, and artId to open the article.
 */
package com.melverio.talkshare.message.bean;

import com.melverio.talkshare.util.blur.StringUtil;

public class RecCommentRes {

    /**
     * Capitalised field with getRacking and setRacking; the adapter shows the article preview only
     * when it is 1.
     */
    private int Racking;
    private int postMid;
    private int fromMid;
    private int toMid;
    private String commId;
    /**
     * Shown cut to a length limit with emoji parsed; frontendContent is the text of the comment
     * being replied to.
     */
    private String commentContent;
    private String frontendContent;
    private String dateCreate;
    private String head;
    private String uname;
    private int status;
    /**
     * A value of 2 makes the adapter show the reply block with the user's name.
     */
    private int statusType;
    private String headContent;
    private String image;
    /**
     * A value of 1 makes the adapter load video_img as the thumbnail and show the video flag;
     * other values use image.
     */
    private int type;
    private String video_img;

    public int getRacking() {
        return Racking;
    }

    public void setRacking(int racking) {
        Racking = racking;
    }
    /**
     * Passed as the "artId" extra when the article preview is tapped.
     */
    private int artId;

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    public int getPostMid() {
        return postMid;
    }

    public void setPostMid(int postMid) {
        this.postMid = postMid;
    }

    public int getFromMid() {
        return fromMid;
    }

    public void setFromMid(int fromMid) {
        this.fromMid = fromMid;
    }

    public int getToMid() {
        return toMid;
    }

    public void setToMid(int toMid) {
        this.toMid = toMid;
    }

    public String getCommId() {
        return StringUtil.emptyHandle(commId);
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getCommentContent() {
        return StringUtil.emptyHandle(commentContent);
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getFrontendContent() {
        return StringUtil.emptyHandle(frontendContent);
    }

    public void setFrontendContent(String frontendContent) {
        this.frontendContent = frontendContent;
    }

    public String getDateCreate() {
        return StringUtil.emptyHandle(dateCreate);
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    /**
     * Not filtered, so it can be null; the adapter checks it with TextUtils.isEmpty before use.
     */
    public String getHeadContent() {
        return headContent;
    }

    public void setHeadContent(String headContent) {
        this.headContent = headContent;
    }

    public String getImage() {
        return StringUtil.emptyHandle(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returned as stored, possibly null; the adapter passes it to StringUtil.urlHandle when type
     * is 1.
     */
    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUname() {
        return StringUtil.emptyHandle(uname);
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return StringUtil.emptyHandle(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

}

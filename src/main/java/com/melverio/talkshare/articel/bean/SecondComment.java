/*
 * Describes one reply under a first-level comment: sender name, head and id, receiver name and id,
 * its own id, content and time, like state and count, a selection flag and a status. Most string
 * getters pass through StringUtil.emptyHandle, but getSecondCommentTime returns the stored string
 * as it is. It is Serializable and holds only primitive and String fields.
 */
package com.melverio.talkshare.articel.bean;

import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class SecondComment implements Serializable {
    private int shieldPermission = 0;

    public int getShieldPermission() {
        return 0;
    }

    public void setShieldPermission(int shieldPermission) {
        this.shieldPermission = shieldPermission;
    }

    public int getSecondSelect() {
        return secondSelect;
    }

    public void setSecondSelect(int secondSelect) {
        this.secondSelect = secondSelect;
    }

    private int secondSelect;//判断是否已被选取


    public String getFromUserName() {
        return StringUtil.emptyHandle(fromUserName);
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHead() {
        return StringUtil.emptyHandle(fromUserHead);
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserName() {
        return StringUtil.emptyHandle(toUserName);
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * The id goes through emptyHandle here, whereas CommentInfo.getFirstCommentId returns its id
     * raw.
     */
    public String getCommentId() {
        return StringUtil.emptyHandle(commentId);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return StringUtil.emptyHandle(commentContent);
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * The like count and isLike are independent fields; setting one does not adjust the other.
     */
    public int getCommentLikeCount() {
        return commentLikeCount;
    }

    public void setCommentLikeCount(int commentLikeCount) {
        this.commentLikeCount = commentLikeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Returned raw, without emptyHandle, so an unset time comes back null while the other string
     * getters go through the helper.
     */
    public String getSecondCommentTime() {
        return secondCommentTime;
    }

    public void setSecondCommentTime(String secondCommentTime) {
        this.secondCommentTime = secondCommentTime;
    }


    /**
     * The fields are declared after the accessors; each int defaults to 0 and each String to null
     * when never set.
     */
    private String fromUserName;
    private int fromUserId;
    private String toUserName;
    private int toUserId;
    private String commentId;
    private String commentContent;
    private int commentLikeCount;
    private int isLike;
    private String secondCommentTime;
    private String fromUserHead;

    /**
     * Separate from secondSelect and isLike, and stored and returned without checks.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

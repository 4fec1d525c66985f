/*
 * Describes one first-level comment: its author, id, time and content, like state and counts, the
 * user it is addressed to, and the list of SecondComment replies under it. Time, content and the
 * at-user name pass through StringUtil.emptyHandle on read; the id and the other fields come back
 * as stored. It is Serializable, so serializing it also needs BaseUserInfo to be serializable.
 */
package com.melverio.talkshare.articel.bean;

import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable{



    public int getShieldPermission() {
        return shieldPermission;
    }

    public void setShieldPermission(int shieldPermission) {
        this.shieldPermission = shieldPermission;
    }

    /**
     * Explicitly 0, the same as the int default, so an object that never gets a value reports 0.
     */
    private int shieldPermission=0;
    public int getFromMid() {
        return fromMid;
    }

    public void setFromMid(int fromMid) {
        this.fromMid = fromMid;
    }

    private int fromMid;

    public String getAtUame() {
        return StringUtil.emptyHandle(atUame);
    }

    public void setAtUame(String atUame) {
        this.atUame = atUame;
    }

    public int getAtMid() {
        return atMid;
    }

    public void setAtMid(int atMid) {
        this.atMid = atMid;
    }

    /**
     * Read through getAtUame, which applies emptyHandle; atMid has no such handling and reads 0
     * when unset.
     */
    private String atUame;
    private int atMid;//	int	@用户ID  被回复的人ID ,评论人

    private BaseUserInfo firstCommentUserInfo;
    private String firstCommentId;
    private String firstCommentTime;
    private String firstCommentContent;
    private int commentLikeCount;
    /**
     * commentLikeCount and commentCount are stored as given; nothing here keeps commentCount in
     * step with the size of allCommentList.
     */
    private int isLike;
    private int commentCount;
    /**
     * Replies held as a shared reference: getAllCommentList returns this same list, and the setter
     * stores the caller's list without copying.
     */
    private List<SecondComment> allCommentList;

    private int status;

    public BaseUserInfo getFirstCommentUserInfo() {
        return firstCommentUserInfo;
    }

    public void setFirstCommentUserInfo(BaseUserInfo firstCommentUserInfo) {
        this.firstCommentUserInfo = firstCommentUserInfo;
    }

    /**
     * Unlike the time and content getters, the id is returned raw, so it is null when unset.
     */
    public String getFirstCommentId() {
        return firstCommentId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public String getFirstCommentTime() {
        return StringUtil.emptyHandle(firstCommentTime);
    }

    public void setFirstCommentTime(String firstCommentTime) {
        this.firstCommentTime = firstCommentTime;
    }

    public String getFirstCommentContent() {
        return StringUtil.emptyHandle(firstCommentContent);
    }

    public void setFirstCommentContent(String firstCommentContent) {
        this.firstCommentContent = firstCommentContent;
    }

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<SecondComment> getAllCommentList() {
        return allCommentList;
    }

    public void setAllCommentList(List<SecondComment> allCommentList) {
        this.allCommentList = allCommentList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

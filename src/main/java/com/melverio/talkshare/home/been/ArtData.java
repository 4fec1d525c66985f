/*
 * Serializable holder for three int counts of an article: the comment, read and like totals. Each
 * getter returns its field unchanged, each setter overwrites it, and unset counts read as zero.
 */
package com.melverio.talkshare.home.been;

import java.io.Serializable;

public class ArtData implements Serializable{
    private int commentSum;
    private int readSum;
    private int likeSum;

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public int getReadSum() {
        return readSum;
    }

    public void setReadSum(int readSum) {
        this.readSum = readSum;
    }

    public int getLikeSum() {
        return likeSum;
    }

    public void setLikeSum(int likeSum) {
        this.likeSum = likeSum;
    }
}

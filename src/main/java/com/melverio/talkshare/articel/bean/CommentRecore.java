/*
 * Wraps the reply to a comment or like action: an optional SorceBeen score and a comId object
 * whose only value is the string $oid. showSorce reads the score and shows the earned points in a
 * toast only when a score is present.
 */
package com.melverio.talkshare.articel.bean;

import com.melverio.talkshare.util.ToastUtil;

/**
 * 评论或者点赞返回封装类
 */
public class CommentRecore {
    private SorceBeen score;
    public SorceBeen getScore() {
        return score;
    }

    public void setScore(SorceBeen score) {
        this.score = score;
    }
    private Comment comId;

    public Comment getComId() {
        return comId;
    }

    public void setComId(Comment comId) {
        this.comId = comId;
    }

    /**
     * Does nothing when score is null, so it can be called after every reply; otherwise it shows a
     * "you earned N points" toast.
     */
    public void showSorce() {
        SorceBeen sorceBeen = getScore();
        if (sorceBeen != null) {
            ToastUtil.show("恭喜您获得" + sorceBeen.getScore() + "积分");
        }
    }
    public class Comment {
        private String $oid;

        public String get$oid() {
            return $oid;
        }

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }
    }

}

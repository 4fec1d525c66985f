package com.melverio.talkshare.articel.bean;

/**
 * 操作后获得的积分
 */
public class SorceBeen {
    private int score;

    public int getScore() {
        return score;
    }
}

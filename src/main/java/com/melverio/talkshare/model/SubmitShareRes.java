package com.melverio.talkshare.model;

/**
 * 分享提交的返回：backdata 带所得积分
 */
public class SubmitShareRes extends BaseResModel {
    private ScoreVO backdata;

    public ScoreVO getBackdata() {
        return backdata;
    }

    public static class ScoreVO {
        private int score;

        public int getScore() {
            return score;
        }
    }
}

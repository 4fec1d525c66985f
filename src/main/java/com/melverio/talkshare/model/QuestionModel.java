package com.melverio.talkshare.model;

/**
 * 答题提交的返回：backdata 带所得积分
 */
public class QuestionModel extends BaseResModel {
    private SubmitShareRes.ScoreVO backdata;

    public SubmitShareRes.ScoreVO getBackdata() {
        return backdata;
    }
}

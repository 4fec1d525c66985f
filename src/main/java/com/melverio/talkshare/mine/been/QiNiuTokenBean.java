package com.melverio.talkshare.mine.been;

/**
 * 七牛上传凭证（token）；签到、发布等接口也用它读取获得的积分（score）
 */
public class QiNiuTokenBean {
    private String token;
    private String score;

    public String getToken() {
        return token;
    }

    public String getScore() {
        return score;
    }
}

package com.melverio.talkshare.mine.been;

import java.util.List;

/**
 * 粉丝 / 关注分页列表
 */
public class FansAndFollowBeen {
    private int current_page;
    private List<FansInfo> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<FansInfo> getData() {
        return data;
    }

    /**
     * 列表里的一个用户；isAttention "1" 表示我已关注 TA
     */
    public static class FansInfo {
        private int mid;
        private String uname;
        private String head;
        private String signature;
        private String isAttention;

        public int getMid() {
            return mid;
        }

        public String getUname() {
            return uname;
        }

        public String getHead() {
            return head;
        }

        public String getSignature() {
            return signature;
        }

        public String getIsAttention() {
            return isAttention == null ? "0" : isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }
}

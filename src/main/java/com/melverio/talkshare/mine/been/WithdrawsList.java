package com.melverio.talkshare.mine.been;

import java.util.List;

/**
 * 提现记录分页列表
 */
public class WithdrawsList {
    private int current_page;
    private List<WithdrawsBeen> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<WithdrawsBeen> getData() {
        return data;
    }
}

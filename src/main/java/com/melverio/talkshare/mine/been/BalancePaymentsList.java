package com.melverio.talkshare.mine.been;

import java.util.List;

/**
 * 收支记录分页列表
 */
public class BalancePaymentsList {
    private int current_page;
    private List<BalancePaymentsInfo> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<BalancePaymentsInfo> getData() {
        return data;
    }
}

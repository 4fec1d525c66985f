package com.melverio.talkshare.layoutmanager;

import java.io.Serializable;

/**
 * The red packet put on a post paid from the balance: how many shares and the money in fen.
 */
public class RedBag implements Serializable {
    private String sum;
    private String money;

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

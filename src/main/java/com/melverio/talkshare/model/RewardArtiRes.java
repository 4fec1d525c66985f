/*
 * Extends BaseResModel with a nested backdata of its own type, so one class can describe both the
 * outer response and an inner payload holding money, rewardPSum, score and wealth.
 */
package com.melverio.talkshare.model;

public class RewardArtiRes extends BaseResModel{
    /**
     * The int fields and wealth on this object are separate from those on backdata, and reading
     * them at the wrong level gives 0 or null.
     */
    private RewardArtiRes backdata;
    private int money, rewardPSum, score;
    private MoneyModel wealth;

    public MoneyModel getWealth() {
        return wealth;
    }

    public void setWealth(MoneyModel wealth) {
        this.wealth = wealth;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRewardPSum() {
        return rewardPSum;
    }

    public void setRewardPSum(int rewardPSum) {
        this.rewardPSum = rewardPSum;
    }

    public RewardArtiRes getBackdata() {
        return backdata;
    }

    public void setBackdata(RewardArtiRes backdata) {
        this.backdata = backdata;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

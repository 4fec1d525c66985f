/*
 * Pairs a CommentInfo, firstCom, with a BasePageMode, secondCom; both start null and are only set
 * and read through the accessors.
 */
package com.melverio.talkshare.articel.bean;

/**
 * 回复详情
 */
public class CommentDetial {


    private CommentInfo firstCom;
    private BasePageMode secondCom;

    public CommentInfo getFirstCom() {
        return firstCom;
    }

    public void setFirstCom(CommentInfo firstCom) {
        this.firstCom = firstCom;
    }

    public BasePageMode getSecondCom() {
        return secondCom;
    }

    public void setSecondCom(BasePageMode secondCom) {
        this.secondCom = secondCom;
    }



    /**
     * Debug text built from each part's own toString.
     */
    @Override
    public String toString() {
        return "CommentDetial{" +
                "firstCom=" + firstCom +
                ", secondCom=" + secondCom +
                '}';
    }


}

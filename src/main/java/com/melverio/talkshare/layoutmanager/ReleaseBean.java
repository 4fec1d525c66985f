/*
 * Serializable holder for the data of a post being published: an activity id, head, title and body
 * text, a list of images, a red-bag option with its payment way and order number, and a submission
 * flag. It has only plain getters and setters, with no validation and no link between fields.
 */
package com.melverio.talkshare.layoutmanager;

import java.io.Serializable;
import java.util.ArrayList;

public class ReleaseBean implements Serializable {

    private String activityId;//活动id

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public ArrayList<ImageBeen> getImageBeenArrayList() {
        return imageBeenArrayList;
    }

    public void setImageBeenArrayList(ArrayList<ImageBeen> imageBeenArrayList) {
        this.imageBeenArrayList = imageBeenArrayList;
    }

    /**
     * Starts as an empty list rather than null, so callers can add images at once; the setter
     * replaces the whole list object.
     */
    private ArrayList<ImageBeen> imageBeenArrayList = new ArrayList<>();

    public boolean isTouGao() {
        return isTouGao;
    }

    public void setTouGao(boolean touGao) {
        isTouGao = touGao;
    }

    private boolean isTouGao;

    public String getContentHead() {
        return contentHead;
    }

    public void setContentHead(String contentHead) {
        this.contentHead = contentHead;
    }

    private String contentHead;
    private String content;
    /**
     * A plain int; no allowed range is checked here.
     */
    private int payWay;
    private RedBag redBag;
    private String orderNumber;

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    //标题
    private String  titleContent;


    public int getPayWay() {
        return payWay;
    }

    public RedBag getRedBag() {
        return redBag;
    }

    public String getContent() {
        return content;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setAddRedBag(boolean addRedBag) {
        isAddRedBag = addRedBag;
    }

    /**
     * Kept apart from redBag; setting or clearing redBag does not change this flag.
     */
    private boolean isAddRedBag;


    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setRedBag(RedBag redBag) {
        this.redBag = redBag;
    }

    public boolean isAddRedBag() {
        return isAddRedBag;
    }
}

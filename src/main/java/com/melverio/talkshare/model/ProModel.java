/*
 * Plain bean holding a product entry: id, title, release date, source and source URL, int status
 * codes, a URL, content, counters for comments, praise and a reward sum, and int favourite, praise
 * and attention flags. All getters return stored values unchanged, so String fields are null and
 * int fields are 0 until set. There are no defaults, derived values or ordering between calls.
 */
package com.melverio.talkshare.model;

/**
 * Does not implement Serializable, unlike most classes in this package, so serializing an instance
 * directly throws NotSerializableException.
 */
public class ProModel {
    private int id;
    private String title;
    /**
     * olTypeId, moneyStatus and contStatus are raw int codes; no constants or checks here limit
     * their values.
     */
    private int olTypeId;
    private String rlsDate;
    private String bySource;
    private String bySourceUrl;
    private int moneyStatus;
    private int contStatus;
    private String url;
    private String artContent;
    private int comment;
    private int isFavorites;
    private String indusName;
    /**
     * isAttention, isPraise and isFavorites are ints rather than booleans, so any value set is
     * returned unchanged.
     */
    private int isAttention;

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getIndusName() {
        return indusName;
    }

    public void setIndusName(String indusName) {
        this.indusName = indusName;
    }

    /**
     * Returns the stored sum as is, 0 when never set.
     */
    public int getRewardPSum() {
        return rewardPSum;
    }

    public void setRewardPSum(int rewardPSum) {
        this.rewardPSum = rewardPSum;
    }

    private int rewardPSum;

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    private int praise;

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    private int isPraise;

    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    /**
     * comment is an int, so this returns a number, 0 until set.
     */
    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOlTypeId() {
        return olTypeId;
    }

    public void setOlTypeId(int olTypeId) {
        this.olTypeId = olTypeId;
    }

    public String getRlsDate() {
        return rlsDate;
    }

    public void setRlsDate(String rlsDate) {
        this.rlsDate = rlsDate;
    }

    public String getBySource() {
        return bySource;
    }

    public void setBySource(String bySource) {
        this.bySource = bySource;
    }

    public String getBySourceUrl() {
        return bySourceUrl;
    }

    public void setBySourceUrl(String bySourceUrl) {
        this.bySourceUrl = bySourceUrl;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    public int getContStatus() {
        return contStatus;
    }

    public void setContStatus(int contStatus) {
        this.contStatus = contStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtContent() {
        return artContent;
    }

    public void setArtContent(String artContent) {
        this.artContent = artContent;
    }
}

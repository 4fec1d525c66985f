/*
 * Serializable article summary with title, content head, ids, type codes, creation date, video,
 * distance, images, counters and city name. Most accessors store and return fields as given.
 * getTitle routes through StringUtil.emptyHandle, and getDistance turns the stored metre string
 * into display text. BannerInfo reads the first element of articlesImgList when it builds a
 * banner.
 */
package com.melverio.talkshare.home.been;

import android.text.TextUtils;

import com.melverio.talkshare.articel.bean.ArticlesInfo.VideoInfo;
import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;
import java.util.List;

public class HomePostBeen implements Serializable {
    private String title;
    private String contentHead;
    private int artId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public int getArticlesType() {
        return articlesType;
    }

    public void setArticlesType(int articlesType) {
        this.articlesType = articlesType;
    }

    private int articlesType;

    public String getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    private String dateCreate;

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    private VideoInfo video;

    private String distance;
    private List<ImageInfo> articlesImgList;
    private int redType;
    private int allImgSum;
    private String url;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    private String cityName;

    public ArtData getArtData() {
        return artData;
    }

    public void setArtData(ArtData artData) {
        this.artData = artData;
    }

    private ArtData artData;



    public String getTitle() {
        return StringUtil.emptyHandle(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null or empty text gives an empty string. Values above 1000 are divided by 1000 and shown
     * with two decimals plus km, so 1500 becomes 1.50km. 1000 itself stays 1000m because the test
     * is strictly greater.
     */
    public String getDistance() {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        // Float.valueOf throws NumberFormatException when the stored text is not a number.
        float dis = Float.valueOf(distance);
        String s = "";
        if (dis > 1000) {
            // String.format uses the default locale, so the decimal separator may be a comma on
            // some devices.
            s = String.format("%.2f", dis / 1000f) + "km";

        } else {
            // The original text is appended, not the parsed float, so 800.5 stays 800.5m.
            s = distance + "m";
        }

        return s;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    public String getContentHead() {
        return contentHead;
    }

    public void setContentHead(String contentHead) {
        this.contentHead = contentHead;
    }

    public List<ImageInfo> getArticlesImgList() {
        return articlesImgList;
    }

    public void setArticlesImgList(List<ImageInfo> articlesImgList) {
        this.articlesImgList = articlesImgList;
    }

    public int getRedType() {
        return redType;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public int getAllImgSum() {
        return allImgSum;
    }

    public void setAllImgSum(int allImgSum) {
        this.allImgSum = allImgSum;
    }

}

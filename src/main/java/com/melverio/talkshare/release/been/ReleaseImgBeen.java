package com.melverio.talkshare.release.been;

/**
 * 发帖上传的一张图片：七牛地址、宽高和图片说明，转成 JSON 作为 articlesImgGroup / articlesImgList 提交
 */
public class ReleaseImgBeen {
    private String imgUrl;
    private int width;
    private int height;
    private String imgAlias;

    public ReleaseImgBeen(String imgUrl, int width, int height, String imgAlias) {
        this.imgUrl = imgUrl;
        this.width = width;
        this.height = height;
        this.imgAlias = imgAlias;
    }
}

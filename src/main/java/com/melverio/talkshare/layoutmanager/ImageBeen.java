package com.melverio.talkshare.layoutmanager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One picture (or video) of a post: the local file (imgTag), its alias in the content
 * ("<!--IMG#n-->"), and after the upload its URL and size. Utils also hands back the content with
 * the aliases in it and the list of pictures in one of these.
 */
public class ImageBeen implements Serializable {
    private String imgTag;
    private String img_alias;
    private String img_url;
    private String img_width;
    private String img_height;
    private String video_url;
    private String video_alias;
    private String content;
    private ArrayList<ImageBeen> listBeen;

    public ImageBeen() {
    }

    public ImageBeen(String imgTag) {
        this.imgTag = imgTag;
    }

    /** A picture row of ReleaseActy once uploaded. */
    public ImageBeen(Been been) {
        this.img_alias = been.getImg_alias();
        this.img_url = been.getImg_url();
        this.img_width = been.getImg_width();
        this.img_height = been.getImg_height();
    }

    public ImageBeen(String imgTag, String img_alias) {
        this.imgTag = imgTag;
        this.img_alias = img_alias;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public void setImg_alias(String img_alias) {
        this.img_alias = img_alias;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setImg_width(String img_width) {
        this.img_width = img_width;
    }

    public void setImg_height(String img_height) {
        this.img_height = img_height;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_alias(String video_alias) {
        this.video_alias = video_alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ImageBeen> getListBeen() {
        return listBeen;
    }

    public void setListBeen(ArrayList<ImageBeen> listBeen) {
        this.listBeen = listBeen;
    }
}

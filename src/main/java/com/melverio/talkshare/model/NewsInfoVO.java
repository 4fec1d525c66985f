/*
 * Extends LunboVO with author, image-set, video, industry, city and counter fields, each behind a
 * plain getter and setter. Most getters return the stored value as is, null included; getRel_os is
 * the only one that turns null or empty into "". getGroupImgs builds one String from the image
 * list, and getStringMid turns the int mid into text. Neither changes state, so there is no call
 * order.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import com.melverio.talkshare.home.HomeImageInfo;

import java.util.ArrayList;

public class NewsInfoVO extends LunboVO {
    /**
     * mid is an int here, unlike the long mid in NewComments and NewArticleInfoVo, so it holds
     * only int-range values.
     */
    private int mid;
    private String uname;
    private ArrayList<HomeImageInfo> group_imgs;
    private String comp_name;
    private String rel_os;

    public int getImg_sum() {
        return img_sum;
    }

    public void setImg_sum(int img_sum) {
        this.img_sum = img_sum;
    }

    /**
     * Stored separately from group_imgs; nothing here keeps it equal to that list's size.
     */
    private int img_sum; //图片集的数量
    private String video_url;
    private String video_img;
    /**
     * Both video dimensions are Strings, so a caller that needs a number must parse them.
     * Integer.parseInt throws on a null or non-numeric value.
     */
    private String video_width;// （如：”900”）

    public String getVideo_width() {
        return video_width;
    }

    public void setVideo_width(String video_width) {
        this.video_width = video_width;
    }

    public String getVideo_height() {
        return video_height;
    }

    public void setVideo_height(String video_height) {
        this.video_height = video_height;
    }

    private String video_height;//高度 （如：”1080”）

    private int is_myread;

    public int getIs_myread() {
        return is_myread;
    }

    public void setIs_myread(int is_myread) {
        this.is_myread = is_myread;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    /**
     * An int here, whereas NewArticleInfoVo keeps is_hidden as a String.
     */
    private int is_hidden;

    public String getContent_head() {
        return content_head;
    }

    public void setContent_head(String content_head) {
        this.content_head = content_head;
    }

    private String content_head;
    private int is_attention;

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIndus_id() {
        return indus_id;
    }

    public void setIndus_id(int indus_id) {
        this.indus_id = indus_id;
    }

    public String getIndus_name() {
        return indus_name;
    }

    public void setIndus_name(String indus_name) {
        this.indus_name = indus_name;
    }

    /**
     * indus_id is an int here, while NewArticleInfoVo stores it as a long.
     */
    private int indus_id;
    private String indus_name;

    private int city_id;
    private String city_name;
    private int sum_comment;
    private int sum_read;

    public int getMid() {
        return mid;
    }
    /**
     * Decimal text of the int mid; an unset mid gives "0".
     */
    public String getStringMid() {
        return String.valueOf(mid);
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public ArrayList<HomeImageInfo> getGroup_imgs() {
        return group_imgs;
    }

    /**
     * Concatenates each image's toString in list order with no separator, e.g. two images whose
     * strings are "a" and "b" give "ab".
     */
    public String getGroupImgs() {
        String images = "";
        // A null list goes straight to "", the same result the loop gives for an empty list.
        if (group_imgs == null) {
            images = "";
        } else {
            for (int i = 0; i < group_imgs.size(); i++) {

                // String concatenation calls HomeImageInfo.toString on each element implicitly.
                images += group_imgs.get(i);
            }
        }
        return images;
    }

    public void setGroup_imgs(ArrayList<HomeImageInfo> group_imgs) {
        this.group_imgs = group_imgs;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getRel_os() {
        return TextUtils.isEmpty(rel_os)?"":rel_os;
    }

    public void setRel_os(String rel_os) {
        this.rel_os = rel_os;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getSum_comment() {
        return sum_comment;
    }

    public void setSum_comment(int sum_comment) {
        this.sum_comment = sum_comment;
    }

    public int getSum_read() {
        return sum_read;
    }

    public void setSum_read(int sum_read) {
        this.sum_read = sum_read;
    }

    /**
     * Makes no call to super.toString, so nothing from LunboVO appears. img_sum, the video fields,
     * is_myread and is_hidden are also left out, and the int is_attention is printed between
     * quotes like the String fields.
     */
    @Override
    public String toString() {
        return "NewsInfoVO{" +
                "mid=" + mid +
                ", uname='" + uname + '\'' +
                ", group_imgs=" + group_imgs +
                ", comp_name='" + comp_name + '\'' +
                ", rel_os='" + rel_os + '\'' +
                ", city_id=" + city_id +
                ", city_name='" + city_name + '\'' +
                ", sum_comment=" + sum_comment +
                ", sum_read=" + sum_read +
                ", indus_id=" + indus_id +
                ", indus_name='" + indus_name + '\'' +
                ", content_head='" + content_head + '\'' +
                ", is_attention='" + is_attention + '\'' +
                '}';
    }
}

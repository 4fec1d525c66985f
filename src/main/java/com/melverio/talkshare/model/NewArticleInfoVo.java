/*
 * Plain Serializable bean for one content item: each private field is written only by its setter
 * and read back by its getter, with no shared state and no required call order. Getters for title,
 * industry name, user name, head, rel_os, content_head, format_date and is_hidden turn null or
 * empty into "", and getSum_comment turns them into "0", so those never return null. Every other
 * getter, including content, date_create, sum_praise and both lists, returns exactly what was set,
 * null included. Numeric fields stay 0 until set.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章/视频/问答
 */

public class NewArticleInfoVo implements Serializable {
    private int id;
    /**
     * Null until setVideos is called; the getter returns this same list reference, so changes made
     * through it show up in this object.
     */
    private List<VideoInfo> videos;
    private long indus_id;
    private String indus_name;
    private String title;
    private long type_ol;//在线状态，1在线，0下线
    private long type_cont;//文章状态  1视频  2文章  0是问答
    private long type_red;//文章是否是红伙类型
    private String content;
    private ArrayList<PictureInfo> images;
    private String rel_os;
    private long mid;
    private String uname;
    private String head;
    private String date_create;
    /**
     * is_attention, is_praise and is_favorites are int flags stored and returned as given, 0 until
     * set.
     */
    private int is_attention;
    private int is_praise;
    private int is_favorites;
    private String format_date;
    private String content_head;
    private String is_hidden;//隐藏视频时长   空值时才显示 ，有值不显示
    /**
     * Kept as a String and, unlike sum_comment, returned with no default, so a missing count
     * reaches the caller as null.
     */
    private String sum_praise;//点赞数
    /**
     * sum_play is an int while sum_praise and sum_comment are Strings, so only this count can be
     * used in arithmetic without parsing.
     */
    private int sum_play;//播放数
    private String sum_comment;
    /**
     * Separate from type_red; each has its own getter and setter, and nothing here keeps the two
     * in step.
     */
    private long is_red;

    public int getIs_favorites() {
        return is_favorites;
    }

    public void setIs_favorites(int is_favorites) {
        this.is_favorites = is_favorites;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing value and an empty value both
     * come back as "" and are treated the same way.
     */
    public String getIs_hidden() {
        return TextUtils.isEmpty(is_hidden)?"":is_hidden;
    }

    public void setIs_hidden(String is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getSum_praise() {
        return sum_praise;
    }

    public void setSum_praise(String sum_praise) {
        this.sum_praise = sum_praise;
    }

    public int getSum_play() {
        return sum_play;
    }

    public void setSum_play(int sum_play) {
        this.sum_play = sum_play;
    }

    public String getContent_head() {
        return TextUtils.isEmpty(content_head)?"":content_head;
    }

    public long getIs_red() {
        return is_red;
    }

    public void setIs_red(long is_red) {
        this.is_red = is_red;
    }

    public void setContent_head(String content_head) {
        this.content_head = content_head;
    }

    /**
     * Returns the stored list itself, or null if setImages was never called, so callers must check
     * before iterating.
     */
    public ArrayList<PictureInfo> getImages() {
        return images;
    }

    public void setImages(ArrayList<PictureInfo> images) {
        this.images = images;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getIndus_id() {
        return indus_id;
    }

    public void setIndus_id(long indus_id) {
        this.indus_id = indus_id;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getIndus_name() {
        return TextUtils.isEmpty(indus_name)?"":indus_name;
    }

    public void setIndus_name(String indus_name) {
        this.indus_name = indus_name;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getType_ol() {
        return type_ol;
    }

    public void setType_ol(long type_ol) {
        this.type_ol = type_ol;
    }

    public long getType_cont() {
        return type_cont;
    }

    public void setType_cont(long type_cont) {
        this.type_cont = type_cont;
    }

    public long getType_red() {
        return type_red;
    }

    public void setType_red(long type_red) {
        this.type_red = type_red;
    }

    /**
     * Unlike getTitle, no empty-string fallback is applied, so content can be null.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRel_os() {
        return TextUtils.isEmpty(rel_os)?"":rel_os;
    }

    public void setRel_os(String rel_os) {
        this.rel_os = rel_os;
    }

    public long getMid() {
        return mid;
    }
    /**
     * Decimal text of mid, e.g. 42 gives "42"; an unset mid gives "0".
     */
    public String getStringMid() {
        return String.valueOf(mid);
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getUname() {
        return TextUtils.isEmpty(uname)?"":uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return TextUtils.isEmpty(head)?"":head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Unlike getFormat_date, no default is applied here, so this can return null.
     */
    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getFormat_date() {
        return TextUtils.isEmpty(format_date)?"":format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public String getSum_comment() {
        // Falls back to "0" rather than "" so a missing count still reads as a number, e.g. null
        // gives "0" and "12" gives "12".
        return TextUtils.isEmpty(sum_comment)?"0":sum_comment;
    }

    public void setSum_comment(String sum_comment) {
        this.sum_comment = sum_comment;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so null values print as
        // "null" instead of the getter defaults. It leaves out videos, format_date, content_head,
        // is_hidden, sum_praise, sum_play, sum_comment and is_red.
        return "NewArticleInfoVo{" +
                "id=" + id +
                ", indus_id=" + indus_id +
                ", indus_name='" + indus_name + '\'' +
                ", title='" + title + '\'' +
                ", type_ol=" + type_ol +
                ", type_cont=" + type_cont +
                ", type_red=" + type_red +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", rel_os='" + rel_os + '\'' +
                ", mid=" + mid +
                ", uname='" + uname + '\'' +
                ", head='" + head + '\'' +
                ", date_create='" + date_create + '\'' +
                ", is_attention=" + is_attention +
                ", is_praise=" + is_praise +
                ", is_favorites=" + is_favorites +
                '}';
    }
}

/*
 * Carries one comment or reply record as plain fields with matching accessors: the comm_, my_, y_
 * and au_ groups of fields, the article fields, and a date string that is already formatted. The
 * only logic is in the type field. It is stored as a Float and read back as an int, and it has
 * setters for both boxed and primitive input.
 */
package com.melverio.talkshare.model;

public class RecCommentRes {
    private String comm_uname, comm_mid, comm_head, comm_content, id, art_id, title, my_content, my_uname, art_content_head, art_img_url;
    /**
     * Kept boxed so it can stay null until one of the two setType overloads runs, and getType
     * depends on it having been set.
     */
    private Float type;//0:文章收到评论。1:评论文章。2:评论收到回复。3：回复评论。4:回复回复。
    private String my_head, y_mid, y_uname, y_conent;
    /**
     * Primitive ints read 0 when never set, so an unset my_mid, is_hidden or art_type_cont cannot
     * be told apart from a real 0.
     */
    private int my_mid, is_hidden, art_type_cont;//0普通，1专家，2营销号，3禁言
    private String au_mid, au_uname;//文章的作者id和昵称

    /**
     * Holds display text as given; nothing in this class parses or formats dates.
     */
    private String format_date;

    private String at_mid;//专家id
    private String at_uname;//专家的昵称

    public String getAt_mid() {
        return at_mid;
    }

    public void setAt_mid(String at_mid) {
        this.at_mid = at_mid;
    }

    public String getAt_uname() {
        return at_uname;
    }

    public void setAt_uname(String at_uname) {
        this.at_uname = at_uname;
    }

    /**
     * Boxed overload: a null argument is stored as is, which leaves getType to throw when it
     * unboxes the value.
     */
    public void setType(Float type) {
        this.type = type;
    }

    public int getArt_type_cont() {
        return art_type_cont;
    }

    public void setArt_type_cont(int art_type_cont) {
        this.art_type_cont = art_type_cont;
    }

    public String getArt_img_url() {
        return art_img_url;
    }

    public void setArt_img_url(String art_img_url) {
        this.art_img_url = art_img_url;
    }

    public String getArt_content_head() {
        return art_content_head;
    }

    public void setArt_content_head(String art_content_head) {
        this.art_content_head = art_content_head;
    }

    public String getAu_mid() {
        return au_mid;
    }

    public void setAu_mid(String au_mid) {
        this.au_mid = au_mid;
    }

    public String getAu_uname() {
        return au_uname;
    }

    public void setAu_uname(String au_uname) {
        this.au_uname = au_uname;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getMy_head() {
        return my_head;
    }

    public void setMy_head(String my_head) {
        this.my_head = my_head;
    }

    public String getY_mid() {
        return y_mid;
    }

    public void setY_mid(String y_mid) {
        this.y_mid = y_mid;
    }

    public String getY_uname() {
        return y_uname;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public void setY_uname(String y_uname) {
        this.y_uname = y_uname;
    }

    public String getY_conent() {
        return y_conent;
    }

    public void setY_conent(String y_conent) {
        this.y_conent = y_conent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComm_mid() {
        return comm_mid;
    }

    public void setComm_mid(String comm_mid) {
        this.comm_mid = comm_mid;
    }

    public String getComm_uname() {
        return comm_uname;
    }

    public void setComm_uname(String comm_uname) {
        this.comm_uname = comm_uname;
    }

    public String getComm_head() {
        return comm_head;
    }

    public void setComm_head(String comm_head) {
        this.comm_head = comm_head;
    }

    public String getComm_content() {
        return comm_content;
    }

    public void setComm_content(String comm_content) {
        this.comm_content = comm_content;
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMy_content() {
        return my_content;
    }

    public void setMy_content(String my_content) {
        this.my_content = my_content;
    }

    public int getMy_mid() {
        return my_mid;
    }

    public void setMy_mid(int my_mid) {
        this.my_mid = my_mid;
    }

    public String getMy_uname() {
        return my_uname;
    }

    public void setMy_uname(String my_uname) {
        this.my_uname = my_uname;
    }

    /**
     * Truncates the stored value toward zero, so 3.0f reads as 3 and 2.9f as 2. Call it only after
     * type is set, because unboxing a null Float throws NullPointerException.
     */
    public int getType() {
        return (int) type.floatValue();
    }

    /**
     * Primitive overload: the argument is autoboxed, so the field is non-null after this call.
     */
    public void setType(float type) {
        this.type = type;
    }
}

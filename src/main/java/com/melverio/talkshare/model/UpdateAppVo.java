/*
 * Describes an app update entry with an int status_up and four strings: version, explanation text,
 * download URL and creation date. A toString lists all five fields.
 */
package com.melverio.talkshare.model;

public class UpdateAppVo {



    private int status_up;
    private String version;
    private String explan;
    private String down_url;
    private String date_create;

    public int getStatus_up() {
        return status_up;
    }

    public void setStatus_up(int status_up) {
        this.status_up = status_up;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExplan() {
        return explan;
    }

    public void setExplan(String explan) {
        this.explan = explan;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }


    /**
     * Ints print unquoted and strings print in single quotes. A null string still prints inside
     * the quotes, as version='null', so it looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "UpdateAppVo{" +
                "status_up=" + status_up +
                ", version='" + version + '\'' +
                ", explan='" + explan + '\'' +
                ", down_url='" + down_url + '\'' +
                ", date_create='" + date_create + '\'' +
                '}';
    }
}

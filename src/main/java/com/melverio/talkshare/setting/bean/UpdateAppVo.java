package com.melverio.talkshare.setting.bean;

/**
 * 检查更新返回的最新版本：版本号、更新说明、下载地址；isForced 为 2 时强制更新
 */
public class UpdateAppVo {
    private String version;
    private String content;
    private String downloadUrl;
    private int isForced;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsForced() {
        return isForced;
    }
}

package com.melverio.talkshare.release.been;

/**
 * 发帖上传的视频：封面图、七牛地址、宽高、说明和时长，转成 JSON 作为 video 提交
 */
public class ReleaseVideoBeen {
    private String video_img;
    private String video_url;
    private int video_width;
    private int video_height;
    private String video_alias;
    private String video_time;

    public ReleaseVideoBeen(String video_img, String video_url, int video_width, int video_height, String video_alias, String video_time) {
        this.video_img = video_img;
        this.video_url = video_url;
        this.video_width = video_width;
        this.video_height = video_height;
        this.video_alias = video_alias;
        this.video_time = video_time;
    }
}

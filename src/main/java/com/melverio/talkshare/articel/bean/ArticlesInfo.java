/*
 * Carries one article's data: ids and type codes, text content, a creation date, counters in
 * ArtData, an image list and an optional video in VideoInfo. String getters pass the stored value
 * through StringUtil.emptyHandle before returning it, while the int, list and nested-object
 * getters return the field as stored. The nested classes are inner, not static, so each ArtData or
 * VideoInfo instance is tied to an enclosing ArticlesInfo.
 */
package com.melverio.talkshare.articel.bean;

import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ArticlesInfo implements Serializable {
    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }


    /**
     * Returns content after StringUtil.emptyHandle, so callers see that helper's result rather
     * than the raw field; setContent stores the value untouched.
     */
    public String getContent() {
        return StringUtil.emptyHandle(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it change this
     * object's list; it is null until set.
     */
    public List<ArticlesImgGroup> getArticlesImgGroup() {
        return articlesImgGroup;
    }

    public void setArticlesImgGroup(List<ArticlesImgGroup> articlesImgGroup) {
        this.articlesImgGroup = articlesImgGroup;
    }

    public int getRedType() {
        return redType;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public String getRelOs() {
        return StringUtil.emptyHandle(relOs);
    }

    public void setRelOs(String relOs) {

        this.relOs = relOs;
    }

    public ArtData getArtData() {
        return artData;
    }

    public void setArtData(ArtData artData) {
        this.artData = artData;
    }

    /**
     * Returns the VideoInfo as stored, null when none was set; only that class's string getters
     * apply emptyHandle.
     */
    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public String getDateCreate() {
        return StringUtil.emptyHandle(dateCreate);
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Primitive fields default to 0 when never set, so an unset artId, redType or type reads as 0.
     */
    private int artId;
    private String content;
    private int redType;
    private String relOs;
    private ArtData artData;
    private List<ArticlesImgGroup> articlesImgGroup;
    private VideoInfo video;
    private String dateCreate;
    private int type;


    /**
     * Inner class holding the article's comment, like and exce counts; being non-static and
     * Serializable, serializing it also writes out its enclosing ArticlesInfo.
     */
    public class ArtData implements Serializable {
        /**
         * commentSum : 0
         * likeSum : 0
         * exceSum : 0
         */

        private int commentSum;
        private int likeSum;
        private int exceSum;

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getLikeSum() {
            return likeSum;
        }

        public void setLikeSum(int likeSum) {
            this.likeSum = likeSum;
        }

        public int getExceSum() {
            return exceSum;
        }

        public void setExceSum(int exceSum) {
            this.exceSum = exceSum;
        }

        @Override
        public String toString() {
            return "ArtData{" +
                    "commentSum=" + commentSum +
                    ", likeSum=" + likeSum +
                    ", exceSum=" + exceSum +
                    '}';
        }
    }


    /**
     * Inner class for the article's video; both string getters pass through
     * StringUtil.emptyHandle, while width and height return the stored ints, 0 when unset.
     */
    public class VideoInfo implements Serializable {

        private String video_img;
        private String video_url;
        private int video_width;
        private int video_height;

        public String getVideo_img() {
            return StringUtil.emptyHandle(video_img);
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getVideo_url() {
            return StringUtil.emptyHandle(video_url);
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getVideo_width() {
            return video_width;
        }

        public void setVideo_width(int video_width) {
            this.video_width = video_width;
        }

        public int getVideo_height() {
            return video_height;
        }

        public void setVideo_height(int video_height) {
            this.video_height = video_height;
        }
    }


    /**
     * Prints the raw fields, not the getter results, so strings show as stored, null included,
     * without emptyHandle.
     */
    @Override
    public String toString() {
        return "ArticlesInfo{" +
                "artId=" + artId +
                ", content='" + content + '\'' +
                ", articlesImgGroup=" + articlesImgGroup +
                ", redType=" + redType +
                ", relOs='" + relOs + '\'' +
                ", artData=" + artData +
                ", video=" + video +
                ", dateCreate='" + dateCreate + '\'' +
                ", type=" + type +
                '}';
    }
}

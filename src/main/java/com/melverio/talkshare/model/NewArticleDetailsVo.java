/*
 * Bundles article details: article info, banner info, comment data, a praiseList of MorePraram
 * entries and question info. Each is a plain reference that is null until set. The class is
 * Serializable, so serializing it also writes every nested object it holds.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.List;

public class NewArticleDetailsVo implements Serializable {
//    art_info	文章信息
//    banner_info	广告信息
//    comment	评论信息

    private NewArticleInfoVo art_info;
    private NewBannerInfoVo banner_info;
    private NewCommentVo comment;
    /**
     * The elements are MorePraram, so each carries LookComment's user fields plus the spent amount
     * and the hidden flag.
     */
    private List<MorePraram> praiseList;
    private AdverstingQuestionVo qa_info;

    public List<MorePraram> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<MorePraram> praiseList) {
        this.praiseList = praiseList;
    }

    public NewArticleInfoVo getArt_info() {
        return art_info;
    }

    public void setArt_info(NewArticleInfoVo art_info) {
        this.art_info = art_info;
    }

    public NewBannerInfoVo getBanner_info() {
        return banner_info;
    }

    public void setBanner_info(NewBannerInfoVo banner_info) {
        this.banner_info = banner_info;
    }

    public NewCommentVo getComment() {
        return comment;
    }

    public void setComment(NewCommentVo comment) {
        this.comment = comment;
    }

    public AdverstingQuestionVo getQa_info() {
        return qa_info;
    }

    public void setQa_info(AdverstingQuestionVo qa_info) {
        this.qa_info = qa_info;
    }

    @Override
    public String toString() {
        // praiseList is not printed, so this output never includes the praise entries.
        return "NewArticleDetailsVo{" +
                "art_info=" + art_info +
                ", banner_info=" + banner_info +
                ", comment=" + comment +
                ", qa_info=" + qa_info +
                '}';
    }
}

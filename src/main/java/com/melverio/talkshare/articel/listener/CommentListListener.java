package com.melverio.talkshare.articel.listener;

/**
 * 关于评论列表的接口
 */

public interface CommentListListener {
    //点赞评论
    void pariseComment(String commentId, int position);

    //取消点赞
    void canclePariseComment(String commentId, int position);

    //回复评论
    void replaySendCondComment(String articelId, String content, int position, String toName, int replayType, int parentPosition, int commentType);

    //进入详情
    void toDetial(String articelId, int position, int type);
}

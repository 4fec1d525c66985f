package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 文章详情里的问答广告（qa_info）；页面不读它的字段
 */
public class AdverstingQuestionVo implements Serializable {
}

package com.melverio.talkshare.articel.listener;

/**
 * 文章详情内容页的接口返回
 */

public class ArticelJsListener {
}

package com.melverio.talkshare.articel.util;

/**
 * 管理文章操作的工具类
 */

public class ArticelUtil {
}

package com.melverio.talkshare.message.util;

import java.io.Serializable;

/**
 * 排序类
 *
 */
public class SortToken implements Serializable {

	/**
	 * 简拼
	 */
	public String simpleSpell = "";
	/**
	 * 全拼
	 */
	public String wholeSpell= "";
	/**
	 * 汉字
	 */
	public String chName = "";
}

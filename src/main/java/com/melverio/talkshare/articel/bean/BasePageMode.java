package com.melverio.talkshare.articel.bean;

import java.io.Serializable;

/**
 * 分页返回的 backdata
 */
public class BasePageMode implements Serializable {
}

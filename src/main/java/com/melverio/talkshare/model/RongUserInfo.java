package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 融云的用户信息
 */
public class RongUserInfo implements Serializable {
}

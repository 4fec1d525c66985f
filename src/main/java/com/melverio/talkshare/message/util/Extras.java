/*
 * Key names for Intent extras, shared as constants across the messaging screens.
 */
package com.melverio.talkshare.message.util;

public interface Extras {

    String EXTRA_FROM_NOTIFICATION = "from_notification"; //点击通知后的一切跳转逻辑

    String EXTRA_ACCOUNT = "account";// p2p会话账号

    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";

    String EXTRA_DATA = "data";

    String EXTRA_FROM = "from";

}

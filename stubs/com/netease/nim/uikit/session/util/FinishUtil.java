/*
 * Stand-in for the NetEase IM UI kit's FinishUtil: holds the team chat screen's FinifhListener. That chat
 * screen is not part of this stand-in, so no listener is ever held.
 */
package com.netease.nim.uikit.session.util;

public class FinishUtil {

    private static final FinishUtil INSTANCE = new FinishUtil();

    private FinifhListener finifhListener;

    public static FinishUtil getInstance() {
        return INSTANCE;
    }

    public FinifhListener getFinifhListener() {
        return finifhListener;
    }
}

/*
 * Stand-in for the NetEase IM UI kit's FinishUtil: holds the FinifhListener of the team chat screen opened last,
 * which closes it.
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

    public void setFinifhListener(FinifhListener finifhListener) {
        this.finifhListener = finifhListener;
    }
}

/*
 * Lazily created, process-wide holder for two callbacks: a NotifyListener and a TabSelectListener
 * that receives an int position. One component registers a listener through a setter, and another
 * fetches it through the getter and invokes it. Both sides must reach the same object through
 * getInstance for this to work.
 */
package com.melverio.talkshare.util;

import com.melverio.talkshare.find.NotifyListener;

public class ListenerUtil {

    public static volatile ListenerUtil tabSelectUtil;

    public static ListenerUtil getInstance() {
        if (tabSelectUtil == null) {
            synchronized (ListenerUtil.class) {
                if (tabSelectUtil == null) {
                    tabSelectUtil = new ListenerUtil();
                }
            }
        }
        return tabSelectUtil;
    }

    public static ListenerUtil getTabSelectUtil() {
        return tabSelectUtil;
    }

    /**
     * Replaces the shared instance outright. getTabSelectUtil returns the field as is, so it gives
     * null if nothing has called getInstance or this setter yet.
     */
    public static void setTabSelectUtil(ListenerUtil tabSelectUtil) {
        ListenerUtil.tabSelectUtil = tabSelectUtil;
    }

    private NotifyListener notifyListener;

    public TabSelectListener tabSelectListener;

    public interface TabSelectListener {
        void select(int postion);
    }

    public NotifyListener getNotifyListener() {
        return notifyListener;
    }

    public void setNotifyListener(NotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public TabSelectListener getTabSelectListener() {
        return tabSelectListener;
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }
}

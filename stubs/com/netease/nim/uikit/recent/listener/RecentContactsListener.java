/*
 * Stand-in for the NetEase IM UI kit's RecentContactsListener: taps on the recent list's header rows.
 */
package com.netease.nim.uikit.recent.listener;

public interface RecentContactsListener {
    void toComment();

    void toGroupList();

    void toSystem();
}

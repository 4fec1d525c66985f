/*
 * Callbacks for system-message actions: opening a profile, entering a group, accepting or refusing
 * a group request, and thanking.
 */
package com.melverio.talkshare.message.listener;

public interface SystemListener {
    void toPersonalHomePage(String mid);
    void intoGroup(String groupId, int statusCtl, String _id, String mid);
    void refuseGroup(int position, String mid, String groupId);
    void agreeGroup(int position, String mid, String groupId);
    void thanks(String artId, String atMid);
}

/*
 * Callback set for system-message actions: opening a private chat, accepting or refusing group
 * applications and invitations, thanking, viewing and joining a group. Most methods carry the
 * message id along with user, group and request ids.
 */
package com.melverio.talkshare.listener;

public interface SysMsgListener {
    public void intoPrivateChat(String hisMid, String hisName);

    public void agreeApplayGroup(int messageId, String userId, String reqId);

    public void refuseApplayGroup(int messageId, String userId, String reqId);

    public void toAgreeGroup(int messageId, int touserId, String groudId, String groudname, String reqId);

    public void toRefuseGroup(int messageId, String userId, String reqId);

    public void thanks(int messageId, int tuserId);

    public void toSee(int messageId, int tuserId);

    public void intoGroup(int messageId, int inviteId, String userId, String groudId, String groudname, String inviteName);
}

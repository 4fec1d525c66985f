package com.melverio.talkshare.message.listener;

/**
 * Handlers for actions taken on system notices about people and groups.
 */
public interface SystemListener {
    void toPersonalHomePage(String teacherId);
    void intoGroup(String groudId, int type, String groupOwerId, String groupName);
    void refuseGroup(int type, String teacherId, String teacherName);
    void agreeGroup(int type, String groudId, String teacherName);
    void thanks(String groupId, String teacherName);
}

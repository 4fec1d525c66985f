/*
 * Callbacks that add or remove a FansBean at a given list position.
 */
package com.melverio.talkshare.message.listener;

import com.melverio.talkshare.message.bean.FansBean;

public interface VisiteFriendsListener {
    void removeFromList(FansBean fansBean, int pos);

    void addToList(FansBean fans, int pos);
}

/*
 * Callback that hands a list of MorePraram values to the listener on commit.
 */
package com.melverio.talkshare.listener;

import com.melverio.talkshare.model.MorePraram;

import java.util.List;

public interface CommunicationListener {
    public void commit(List<MorePraram> moreList);
}

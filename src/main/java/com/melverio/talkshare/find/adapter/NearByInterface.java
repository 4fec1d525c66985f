/*
 * Click callbacks; three take an item position, and onMoreClick takes none.
 */
package com.melverio.talkshare.find.adapter;

public interface NearByInterface {

    void onAttClick(int position);

    void onChatClick(int position);

    void onHeaderClick(int position);

    void onMoreClick();
}

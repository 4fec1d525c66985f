package com.melverio.talkshare.tv;

/**
 * Single-method callback that receives a BGABadgeable through onDismiss.
 */
public interface BGADragDismissDelegate {
    void onDismiss(BGABadgeable badgeable);
}

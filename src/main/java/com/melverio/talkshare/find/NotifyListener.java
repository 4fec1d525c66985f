/*
 * Callback interface that takes a type string and notifies a message fragment.
 */
package com.melverio.talkshare.find;

/**
 * 通过此监听访问另外的页面通知切换至当前页面
 */

public interface NotifyListener {
    void notifyMessageFragment(String type);
}

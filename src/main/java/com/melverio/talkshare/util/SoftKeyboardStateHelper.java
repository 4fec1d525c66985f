package com.melverio.talkshare.util;

/**
 * 软键盘弹出 / 收起的监听
 */
public class SoftKeyboardStateHelper {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}

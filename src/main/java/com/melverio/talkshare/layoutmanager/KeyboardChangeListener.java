package com.melverio.talkshare.layoutmanager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: the window's visible part shrinks by more than a
 * quarter of the screen while it is open.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View content;
    private KeyBoardListener keyBoardListener;
    private boolean shown;

    public KeyboardChangeListener(Activity activity) {
        content = activity.getWindow().getDecorView();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int screen = content.getRootView().getHeight();
        int keyboard = screen - visible.bottom;
        boolean show = keyboard > screen / 4;
        if (show != shown && keyBoardListener != null) {
            shown = show;
            keyBoardListener.onKeyboardChange(show, show ? keyboard : 0);
        }
    }
}

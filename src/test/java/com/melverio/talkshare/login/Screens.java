package com.melverio.talkshare.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.util.LoginNimUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.LoadMoreListView;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Typing and clicking on the login screens, and what they leave behind. */
public final class Screens {
    private Screens() {}

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A new frame for each click: ButterKnife takes one click per frame. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to its last row and reports the stop there, as the list does after a finger's scroll. */
    public static void scrollToEnd(LoadMoreListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String token() {
        return SharedPreferencesUtil.getInstance().getStringData("UserToken");
    }

    /** Stands for MainActivity's listener, which logs the NIM account in after a login. */
    public static boolean[] listenForNimLogin() {
        final boolean[] called = new boolean[1];
        LoginNimUtil.getInstance().setNimLoginUtilListener(() -> called[0] = true);
        return called;
    }

    /** The stub's answer to a password login, sent as LoginActivity sends it. */
    public static String passwordLogin(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        BaseMode answer = Accounts.request(params, 1, 2, "/login");
        return answer.getBackcode() + " " + answer.getBackmsg();
    }
}

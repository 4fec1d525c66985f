package com.melverio.talkshare.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.util.LoginNimUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Typing and clicking on the login screens, and what they leave behind. */
final class Screens {
    private Screens() {}

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A new frame for each click: ButterKnife takes one click per frame. */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String token() {
        return SharedPreferencesUtil.getInstance().getStringData("UserToken");
    }

    /** Stands for MainActivity's listener, which logs the NIM account in after a login. */
    static boolean[] listenForNimLogin() {
        final boolean[] called = new boolean[1];
        LoginNimUtil.getInstance().setNimLoginUtilListener(() -> called[0] = true);
        return called;
    }

    /** The stub's answer to a password login, sent as LoginActivity sends it. */
    static String passwordLogin(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        BaseMode answer = Accounts.request(params, 1, 2, "/login");
        return answer.getBackcode() + " " + answer.getBackmsg();
    }
}

package com.melverio.talkshare.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.SystemMessageActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.netease.nimlib.sdk.NIMClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** Opening screens, finding the rows they show, and switching the logged-in user. */
final class Views {
    private Views() {}

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown view holding this text (the first in the tree), or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows this text and returns the view holding it. */
    static TextView shown(final View root, final String text) {
        Wait.until(() -> text(root, text) != null);
        return text(root, text);
    }

    /** Waits until the screen shows this text and returns the row (a list's child) holding it. */
    static View row(View root, String text) {
        View view = shown(root, text);
        while (view.getParent() != root && !(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Stores the login as the app's login screens do. */
    static void logIn(LoginBeen login) {
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", login.getAccess_token());
        SharedPreferencesUtil.getInstance().saveIntData("userId", Integer.parseInt(login.getIM().getAccid()));
    }

    /** Waits until the app's start has logged this user in to the IM service. */
    static void imLoggedIn(LoginBeen login) {
        Wait.until(() -> login.getIM().getAccid().equals(NIMClient.getCurrentAccount()));
    }

    /** The parameters of a group owner's invite (POST /groupNotice). */
    static HashMap<String, Object> invite(String groupId, String groupName, String mid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("inviteWho", "[" + mid + "]");
        params.put("actions", "inviteGroup");
        return params;
    }

    /** Logs this user in and opens the system messages from the message tab's entry (its words with the unread count). */
    static SystemMessageActivity systemMessages(LoginBeen me, String entry) {
        logIn(me);
        MainActivity main = open(MainActivity.class, new Intent());
        imLoggedIn(me);
        click(main.findViewById(R.id.messageTab));
        click(shown(main.findViewById(R.id.fl_message_container), entry));
        return open(SystemMessageActivity.class, next(main, SystemMessageActivity.class));
    }

    static void request(LoginBeen as, Map params, int type, String path) {
        logIn(as);
        assertEquals("200", Accounts.request(params, 1, type, path).getBackcode());
    }
}

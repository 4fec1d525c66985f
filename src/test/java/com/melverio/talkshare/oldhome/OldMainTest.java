package com.melverio.talkshare.oldhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.acty.MainActivity;
import com.melverio.talkshare.acty.UserCommentActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The older main screen's message tab: logged out it sends to the login; logged in the messages centre counts the comments received and opens them. */
@RunWith(TalkShareTestRunner.class)
public class OldMainTest {

    @Test
    public void theMessageTabAsksForALoginThenCountsTheCommentsReceived() {
        StubServer server = StubServerFixture.start();
        Activity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(guest, R.id.msg_rbtn);
        assertEquals(LoginActy.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        OldLogin.as(server, "13700000011");
        OldLogin.as(server, "13700000012");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "湖边的晚霞");
        int art = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        server.addComment("13700000011", art, "真美");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.msg_rbtn);
        Wait.until(() -> "1".equals(text(main, R.id.com_sum_tv)));
        assertEquals("真美", text(main, R.id.tv_msg_comment));
        Screens.click(main, R.id.comment_user_llyt);
        assertEquals(UserCommentActy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

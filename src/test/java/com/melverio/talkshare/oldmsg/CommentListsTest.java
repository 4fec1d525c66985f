package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.RecCommentFrag;
import com.melverio.talkshare.frag.SendCommentFrag;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The comment lists of the messages centre: a comment received is answered from the list; one's own is deleted from the sent list. */
@RunWith(TalkShareTestRunner.class)
public class CommentListsTest {

    @Test
    public void receivedCommentIsAnsweredAndOwnCommentDeleted() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = OldLogin.as(server, "13700000001");
        LoginBeen anna = OldLogin.as(server, "13700000002");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "山顶的日出");
        int art = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        server.addComment("13700000001", art, "写得好");

        FragmentActivity host = host(new RecCommentFrag()); // Anna's received comments
        ListView received = (ListView) host.findViewById(R.id.rec_lv);
        Wait.until(() -> received.getChildCount() == 1);
        assertEquals(me.getIM().getName(), text(received, R.id.rec_nickname_tv));
        assertEquals("写得好", text(received, R.id.other_tv));
        Screens.click(received.getChildAt(0).findViewById(R.id.rec_reback_rbtn));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_input)).setText("谢谢");
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Wait.until(() -> server.comments().contains(anna.getIM().getName() + ": 谢谢"));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), me.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), me.getAccess_token());
        FragmentActivity mine = host(new RecCommentFrag()); // the reply reached me
        ListView replies = (ListView) mine.findViewById(R.id.rec_lv);
        Wait.until(() -> replies.getChildCount() == 1);
        assertTrue(text(replies, R.id.other_tv).endsWith("谢谢"));
        assertEquals("写得好", text(replies, R.id.self_comment_tv));

        FragmentActivity sentHost = host(new SendCommentFrag());
        ListView sent = (ListView) sentHost.findViewById(R.id.send_lv);
        Wait.until(() -> sent.getChildCount() == 1);
        Screens.click(sent.getChildAt(0).findViewById(R.id.send_del_rbtn));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Wait.until(() -> sent.getChildCount() == 0);
        assertFalse(server.comments().contains(me.getIM().getName() + ": 写得好"));
    }

    /** The fragment in an activity of its own, as acty/UserCommentActy holds both lists. */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}

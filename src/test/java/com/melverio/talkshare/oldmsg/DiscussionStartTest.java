package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.MessageListActivity;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

/** Starting a group chat (a discussion) from the friends list: pick friends, the discussion is made with a joined head and opens. */
@RunWith(TalkShareTestRunner.class)
public class DiscussionStartTest {

    @Test
    public void friendsArePickedAndTheDiscussionOpens() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen anna = Accounts.registerAndLogIn(server, "13700000002");
        Accounts.registerAndLogIn(server, "13700000003"); // not a friend
        LoginBeen me = OldLogin.as(server, "13700000001");
        server.addFriends("13700000001", "13700000002");
        String myMid = me.getIM().getAccid();
        BaseApplication.getInstance().setRongUserInfo(new RongUserInfo(myMid, me.getIM().getName(), ""));
        RongIM.connect(myMid, new io.rong.imlib.RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", 4);
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_contacts);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals(anna.getIM().getName(), ((TextView) list.getChildAt(0)).getText().toString());

        Screens.click(a, R.id.titleLayout);
        assertEquals("至少选择一个好友", Screens.toast());
        shadowOf(list).performItemClick(0);
        Screens.click(a, R.id.titleLayout);
        Wait.until(() -> !server.discussions().isEmpty());
        String[] d = server.discussions().get(0).split(" ");
        assertEquals(true, d[1].startsWith(me.getIM().getName() + "、") && d[1].endsWith("(2)"));
        assertEquals(myMid + "," + anna.getIM().getAccid(), d[3]);
        assertNotNull(server.file(d[2].substring(d[2].lastIndexOf('/') + 1)));
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("rong://com.melverio.talkshare/conversation/discussion?targetId=" + d[0] + "&title=" + android.net.Uri.encode(d[1]),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }
}

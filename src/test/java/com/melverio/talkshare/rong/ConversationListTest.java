package com.melverio.talkshare.rong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ConversationListActivity;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.RongCloudEvent;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

/** The old chat list: conversations newest first, each named by the app's providers from the old API. */
@RunWith(TalkShareTestRunner.class)
public class ConversationListTest {

    /** Connects this device to the IM as the user, with the app's providers set once it is connected, as MainActivity does. */
    public static void connect(String me) {
        RongIM.connect(me, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                RongCloudEvent.getInstance().setOtherProvider();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Test
    public void listNamesTheSenderFromTheServerAndOpensTheChat() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen annaIm = Accounts.registerAndLogIn(server, "13700000002").getIM();
        String anna = annaIm.getAccid(), annaName = annaIm.getName();
        String me = Accounts.registerAndLogIn(server, "13700000001").getIM().getAccid();
        connect(me);
        // Anna writes to this device
        Message m = Message.obtain(anna, Conversation.ConversationType.PRIVATE, TextMessage.obtain("晚上好"));
        m.setSenderUserId(anna);
        RongIMClient.getInstance().receive(m);

        ConversationListActivity a = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.conversationlist);
        Wait.until(() -> list.getChildCount() == 1 && annaName.equals(row(list, 0)));
        assertEquals("晚上好", ((TextView) ((LinearLayout) list.getChildAt(0)).getChildAt(1)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rong://com.melverio.talkshare/conversation/private?targetId=" + anna + "&title=" + android.net.Uri.encode(annaName),
                chat.getData().toString());
    }

    @Test
    public void aChatTheServerHasNoNameForKeepsItsIdNotAnotherChatsName() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen annaIm = Accounts.registerAndLogIn(server, "13700000002").getIM();
        String me = Accounts.registerAndLogIn(server, "13700000001").getIM().getAccid();
        String group = server.addGroup("13700000001", "周末爬山");
        connect(me);
        Message m = Message.obtain(annaIm.getAccid(), Conversation.ConversationType.PRIVATE, TextMessage.obtain("晚上好"));
        m.setSenderUserId(annaIm.getAccid());
        RongIMClient.getInstance().receive(m);
        m = Message.obtain(group, Conversation.ConversationType.GROUP, TextMessage.obtain("周六见"));
        m.setSenderUserId(me);
        RongIMClient.getInstance().receive(m);
        m = Message.obtain("service", Conversation.ConversationType.CUSTOMER_SERVICE, TextMessage.obtain("您好，有什么可以帮您"));
        m.setSenderUserId("service");
        RongIMClient.getInstance().receive(m);
        m = Message.obtain("2", Conversation.ConversationType.GROUP, TextMessage.obtain("这个群已解散")); // dismissed since: the server has no info for it
        m.setSenderUserId(me);
        RongIMClient.getInstance().receive(m);

        ConversationListActivity a = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.conversationlist);
        Wait.until(() -> list.getChildCount() == 4 && annaIm.getName().equals(row(list, 3)) && "周末爬山".equals(row(list, 2)));
        assertEquals("service", row(list, 1));
        assertEquals("2", row(list, 0));
    }

    private static String row(ListView list, int i) {
        return ((TextView) ((LinearLayout) list.getChildAt(i)).getChildAt(0)).getText().toString();
    }
}

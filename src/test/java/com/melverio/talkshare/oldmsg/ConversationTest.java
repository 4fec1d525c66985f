package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ConversationActivity;
import com.melverio.talkshare.acty.ConversationListActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.rong.ConversationListTest;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;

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

/** A private chat opened through the kit's intent: a text sent shows in the chat and heads the conversation list. */
@RunWith(TalkShareTestRunner.class)
public class ConversationTest {

    @Test
    public void textSentShowsInTheChatAndTheList() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen anna = OldLogin.as(server, "13700000002");
        String me = OldLogin.as(server, "13700000001").getIM().getAccid();
        BaseApplication.getInstance().setRongUserInfo(GsonUtil.json2bean("{\"mid\":\"" + me + "\",\"server_id\":\"service\"}", RongUserInfo.class));
        ConversationListTest.connect(me);
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), anna.getIM().getAccid(), anna.getIM().getName());
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity a = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();

        ViewGroup root = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("周末去爬山吗");
        Screens.click((Button) bar.getChildAt(1));
        ListView messages = (ListView) root.getChildAt(0);
        Wait.until(() -> messages.getAdapter().getCount() == 1);
        assertEquals(true, messages.getAdapter().getItem(0).toString().endsWith(": 周末去爬山吗"));

        Screens.click(a, R.id.img_person); // the other's page
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherCenterAty.class.getName(), page.getComponent().getClassName());
        assertEquals(anna.getIM().getAccid(), page.getStringExtra("mid"));

        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.conversationlist);
        Wait.until(() -> rows.getChildCount() == 1 && anna.getIM().getName().equals(text(rows, 0)));
        assertEquals("周末去爬山吗", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void groupChatNamesEachSenderAsHimself() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen anna = OldLogin.as(server, "13700000002");
        LoginBeen me = OldLogin.as(server, "13700000001");
        String group = server.addGroup("13700000001", "周末爬山"); // Anna wrote in it and has left since
        BaseApplication.getInstance().setRongUserInfo(GsonUtil.json2bean("{\"mid\":\"" + me.getIM().getAccid() + "\",\"server_id\":\"service\"}", RongUserInfo.class));
        ConversationListTest.connect(me.getIM().getAccid());
        Message hers = Message.obtain(group, Conversation.ConversationType.GROUP, TextMessage.obtain("我先退群了"));
        hers.setSenderUserId(anna.getIM().getAccid());
        RongIMClient.getInstance().receive(hers);
        RongIMClient.getInstance().sendMessage(Message.obtain(group, Conversation.ConversationType.GROUP, TextMessage.obtain("好的")), null);

        RongIM.getInstance().startGroupChat(RuntimeEnvironment.getApplication(), group, "周末爬山");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity a = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        ViewGroup root = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        ListView messages = (ListView) root.getChildAt(0);
        Wait.until(() -> (me.getIM().getName() + ": 好的").equals(messages.getAdapter().getItem(1)));
        Wait.until(() -> (anna.getIM().getName() + ": 我先退群了").equals(messages.getAdapter().getItem(0)));
    }

    private static String text(ListView list, int i) {
        View row = ((LinearLayout) list.getChildAt(i)).getChildAt(0);
        return ((TextView) row).getText().toString();
    }
}

package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.GroupMainActivity;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

/** The owner's group panel: dismissing the group after the question, on the server and in the IM; only the owner may. */
@RunWith(TalkShareTestRunner.class)
public class GroupMainTest {

    @Test
    public void ownerDismissesTheGroupOthersCannot() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen me = OldLogin.as(server, "13700000001");
        String group = server.addGroup("13700000001", "周末爬山");
        OldLogin.as(server, "13700000002"); // not the owner
        GroupMainActivity other = open(group);
        Screens.click(other, R.id.btn_destory);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Wait.until(() -> "只有群主可以解散群".equals(Screens.toast()));
        assertFalse(other.isFinishing());
        assertFalse(server.groups().get(0).endsWith(" dismissed"));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), me.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), me.getAccess_token());
        RongIMClient.getInstance().receive(Message.obtain(group, Conversation.ConversationType.GROUP, TextMessage.obtain("出发")));
        GroupMainActivity a = open(group);
        Screens.click(a, R.id.btn_destory);
        assertEquals("你确定要解散周末爬山群？", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Wait.until(a::isFinishing);
        assertEquals("周末爬山已解散！", Screens.toast());
        assertTrue(server.groups().get(0).endsWith(" dismissed"));
        assertNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, group));
    }

    private static GroupMainActivity open(String group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMainActivity.class)
                .putExtra("Id", group).putExtra("groupName", "周末爬山");
        return Robolectric.buildActivity(GroupMainActivity.class, intent).setup().get();
    }
}

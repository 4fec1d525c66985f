package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.next;
import static com.melverio.talkshare.message.Views.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.netease.nim.uikit.session.SessionActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The messages tab and the chat: the IM login the app's login gives, a chat opened from a user's page and the recent
 * list, a team's red packet counting its members.
 */
@RunWith(TalkShareTestRunner.class)
public class ChatTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(list.getAdapter().getItem(i)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void textSentFromAUsersPageStandsInTheChatAndTheRecentList() {
        LoginBeen friend = Accounts.registerAndLogIn(server, "13900000021");
        final String me = Accounts.registerAndLogIn(server, "13900000022").getIM().getAccid();
        MainActivity main = open(MainActivity.class, new Intent());
        Wait.until(() -> me.equals(NIMClient.getCurrentAccount()));

        OtherCenterActivity page = open(OtherCenterActivity.class, new Intent().putExtra("mID", Integer.parseInt(friend.getIM().getAccid())));
        final TextView name = (TextView) page.findViewById(R.id.otherCenterName);
        Wait.until(() -> name.getText().length() > 0);
        page.findViewById(R.id.otherCenterChatBtn).performClick();
        SessionActivity chat = open(SessionActivity.class, next(page, SessionActivity.class));
        assertEquals("用户0021", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        ((EditText) chat.findViewById(android.R.id.edit)).setText("你好");
        chat.findViewById(android.R.id.button1).performClick();
        final ListView messages = (ListView) chat.findViewById(android.R.id.list);
        Wait.until(() -> rows(messages).equals("我: 你好\n"));

        main.findViewById(R.id.messageTab).performClick();
        ShadowLooper.idleMainLooper();
        final ListView recent = (ListView) main.findViewById(android.R.id.list);
        Wait.until(() -> rows(recent).equals("用户0021\n你好\n"));
        shadowOf(recent).performItemClick(0);
        Intent reopened = next(main, SessionActivity.class);
        assertEquals(friend.getIM().getAccid(), reopened.getStringExtra("account"));
        assertEquals("用户0021", ((TextView) open(SessionActivity.class, reopened).findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void aTeamsRedPacketCountsItsMembersAndTheOwner() {
        LoginBeen member = Accounts.registerAndLogIn(server, "13900000026");
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000027");
        GroupHomeTest.groupWithInvite(owner, member);
        GroupHomeTest.agree(member);
        SessionActivity team = RedPacketTest.chat(owner, "1001", SessionTypeEnum.Team);
        assertEquals("本群共2个人", ((EditText) RedPacketTest.sendScreen(team).findViewById(R.id.ed_count)).getHint().toString());
    }

    @Test
    public void imLoginFailsWithCode302ForATokenTheServerDoesNotKnow() {
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "0123456789abcdef");
        SharedPreferencesUtil.getInstance().saveIntData("userId", 7);
        open(MainActivity.class, new Intent());
        Wait.until(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("网易云信")) {
                if (item.msg.equals("onFailed：302")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(NIMClient.getCurrentAccount() == null);
    }
}

package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static com.melverio.talkshare.message.Views.row;
import static com.melverio.talkshare.message.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.SystemMessageActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class SystemMessageTest {

    private static HashMap<String, Object> invite(String groupId, String groupName, String mid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("inviteWho", "[" + mid + "]");
        params.put("actions", "inviteGroup");
        return params;
    }

    @Test
    public void groupInvitesAreAgreedOrRefusedAndARedPacketIsThanked() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000032");
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000031");
        Views.request(owner, invite("101", "读书会", me.getIM().getAccid()), 2, "/groupNotice");
        Views.request(owner, invite("102", "跑步团", me.getIM().getAccid()), 2, "/groupNotice");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "发红包了");
        int artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        server.addRedNotice("13900000032", "13900000031", artId);

        Views.logIn(me);
        MainActivity main = open(MainActivity.class, new Intent());
        Views.imLoggedIn(me);
        click(main.findViewById(R.id.messageTab));
        click(Views.shown(main.findViewById(R.id.fl_message_container), "系统消息 (3)"));
        SystemMessageActivity system = open(SystemMessageActivity.class, Views.next(main, SystemMessageActivity.class));
        View list = system.findViewById(R.id.LRecyclerView);

        click(row(list, "邀请你加入群读书会").findViewById(R.id.btn_agree));
        row(list, "已同意");
        click(row(list, "邀请你加入群跑步团").findViewById(R.id.btn_refuse));
        row(list, "已拒绝");
        assertEquals(Arrays.asList("群邀请: 用户0031邀请你加入群读书会 (1)", "群邀请: 用户0031邀请你加入群跑步团 (2)",
                "红包: 你抢到了用户0031的红包 (0)"), server.systemMessages("13900000032"));

        click(row(list, "你抢到了用户0031的红包").findViewById(R.id.tv_thanks));
        PopupWindow thanks = shadowOf(system.getApplication()).getLatestPopupWindow();
        click(thanks.getContentView().findViewById(R.id.btn_send));
        assertEquals("请选择答谢的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) thanks.getContentView().findViewById(R.id.ed_input)).setText("谢谢老板");
        click(thanks.getContentView().findViewById(R.id.btn_send));
        Wait.until(() -> server.systemMessages("13900000031").size() == 1);
        assertEquals("答谢: 用户0032感谢了你：谢谢老板 (0)", server.systemMessages("13900000031").get(0));
    }

    @Test
    public void onlyAnUnansweredInviteShowsAgreeAndRefuse() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000034");
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000033");
        Views.request(owner, invite("103", "摄影组", me.getIM().getAccid()), 2, "/groupNotice");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "红包帖");
        int artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        server.addRedNotice("13900000034", "13900000033", artId);

        Views.logIn(me);
        View list = open(SystemMessageActivity.class, new Intent()).findViewById(R.id.LRecyclerView);
        View invite = row(list, "邀请你加入群摄影组");
        TextView agree = invite.findViewById(R.id.btn_agree);
        TextView refuse = invite.findViewById(R.id.btn_refuse);
        assertTrue(agree.isShown() && refuse.isShown());
        assertEquals("同意 拒绝", agree.getText() + " " + refuse.getText());
        View red = row(list, "你抢到了用户0033的红包");
        assertFalse(red.findViewById(R.id.btn_agree).isShown() || red.findViewById(R.id.btn_refuse).isShown());
        assertEquals("答谢", ((TextView) red.findViewById(R.id.tv_thanks)).getText().toString());
    }
}

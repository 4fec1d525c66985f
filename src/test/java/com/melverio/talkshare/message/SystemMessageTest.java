package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.SystemMessageActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Network;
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

    @Test
    public void groupInvitesAreAgreedOrRefusedAndARedPacketIsThanked() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000032");
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000031");
        Views.request(owner, Views.invite("101", "读书会", me.getIM().getAccid()), 2, "/groupNotice");
        Views.request(owner, Views.invite("102", "跑步团", me.getIM().getAccid()), 2, "/groupNotice");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "发红包了");
        int artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        server.addRedNotice("13900000032", "13900000031", artId);

        SystemMessageActivity system = Views.systemMessages(me, "系统消息 (3)");
        View list = system.findViewById(R.id.LRecyclerView);

        View invite = row(list, "邀请你加入群读书会"); // only an unanswered invite shows agree and refuse
        TextView agree = invite.findViewById(R.id.btn_agree);
        TextView refuse = invite.findViewById(R.id.btn_refuse);
        assertTrue(agree.isShown() && refuse.isShown());
        assertEquals("同意 拒绝", agree.getText() + " " + refuse.getText());
        View red = row(list, "你抢到了用户0031的红包");
        assertFalse(red.findViewById(R.id.btn_agree).isShown() || red.findViewById(R.id.btn_refuse).isShown());
        assertEquals("答谢", ((TextView) red.findViewById(R.id.tv_thanks)).getText().toString());

        click(agree);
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
    public void aListThatCannotBeLoadedSaysSo() throws Exception {
        StubServer server = StubServerFixture.start();
        Views.logIn(Accounts.registerAndLogIn(server, "13900000033"));
        Network.dropsTheRequestOf(() -> Views.open(SystemMessageActivity.class, new Intent()));
        Wait.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}

package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.RedEnvelopesActivity;
import com.melverio.talkshare.message.activity.RedRecordActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.netease.nim.uikit.session.SessionActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Red packets in chats: sent from the chat's red packet button, shown in the chat, grabbed, and who got what. */
@RunWith(TalkShareTestRunner.class)
public class RedPacketTest {

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The chat with this account or team, as the logged-in user, opened on the kit's chat screen. */
    static SessionActivity chat(LoginBeen as, String with, SessionTypeEnum type) {
        Views.logIn(as);
        open(MainActivity.class, new Intent());
        Views.imLoggedIn(as);
        return open(SessionActivity.class, new Intent().putExtra("account", with).putExtra("type", type));
    }

    /** Clicks the chat's red packet button and opens the screen it starts. */
    static RedEnvelopesActivity sendScreen(SessionActivity chat) {
        click(Views.shown(chat.getWindow().getDecorView(), "红包"));
        return open(RedEnvelopesActivity.class, Views.next(chat, RedEnvelopesActivity.class));
    }

    /** Types the text as a user does, its last character at the end of the rest. */
    static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.setText(text.substring(0, text.length() - 1));
        field.setSelection(field.length());
        field.getText().append(text.charAt(text.length() - 1));
        ShadowLooper.idleMainLooper();
    }

    /** Commits and picks balance payment once the balance is shown; the pay password popup is then up. */
    static PopupWindow payFromBalance(RedEnvelopesActivity send) {
        click(send.findViewById(R.id.btn_commit));
        PopupWindow pay = popup();
        Views.shown(pay.getContentView(), "可用余额");
        click(pay.getContentView().findViewById(R.id.tv_banlance));
        Wait.until(() -> popup() != pay);
        return popup();
    }

    @Test
    public void packetSentInAChatIsGrabbedByTheOtherAndListed() {
        StubServer server = StubServerFixture.start();
        LoginBeen friend = Accounts.registerAndLogIn(server, "13900000201");
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000202");
        server.setBalance("13900000202", 10);
        server.setPayPassword("13900000202", "123456");
        String meId = me.getIM().getAccid(), friendId = friend.getIM().getAccid();

        SessionActivity mine = chat(me, friendId, SessionTypeEnum.P2P);
        RedEnvelopesActivity send = sendScreen(mine);
        click(send.findViewById(R.id.btn_commit));
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        type(send, R.id.ed_amount, "1.50");
        type(send, R.id.ed_greetings, "恭喜");
        assertEquals("1.50", ((TextView) send.findViewById(R.id.tv_show_amount)).getText().toString());
        EditText password = (EditText) payFromBalance(send).getContentView().findViewById(R.id.redBagPassWord);
        password.setText("654321");
        Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.balance("13900000202"), 0);
        password.setText("123456");
        Wait.until(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8.5, server.balance("13900000202"), 0.001);
        Views.shown(mine.findViewById(android.R.id.list), "恭喜");

        SessionActivity theirs = chat(friend, meId, SessionTypeEnum.P2P);
        click(Views.row(theirs.findViewById(android.R.id.list), "未打开"));
        Wait.until(() -> popup() != null && popup().isShowing());
        PopupWindow grab = popup();
        Views.shown(grab.getContentView(), "恭喜");
        click(grab.getContentView().findViewById(R.id.img_open_war));
        Wait.until(() -> server.balance("13900000201") == 1.5);
        Views.shown(theirs.findViewById(android.R.id.list), "已打开");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("1.5", ((TextView) grab.getContentView().findViewById(R.id.tv_handle_money_war)).getText().toString());
        click(grab.getContentView().findViewById(R.id.tv_detial_war));
        RedRecordActivity got = open(RedRecordActivity.class, Views.next(theirs, RedRecordActivity.class));
        Views.shown(got.findViewById(R.id.LRecyclerView), "1.5");
        assertEquals(View.GONE, got.findViewById(R.id.tv_red_count).getVisibility());

        Views.logIn(me);
        RedRecordActivity sent = open(RedRecordActivity.class, new Intent().putExtra("fromHead", meId).putExtra("send_red_to_id", "1"));
        Views.shown(sent.findViewById(R.id.LRecyclerView), "一个红包，共1.5元，已领取");
        View row = Views.row(sent.findViewById(R.id.LRecyclerView), "1.50元");
        assertEquals("用户0201", ((TextView) row.findViewById(R.id.tv_red_name)).getText().toString());

        click(Views.row(theirs.findViewById(android.R.id.list), "已打开"));
        assertEquals(RedRecordActivity.class.getName(), shadowOf(theirs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupPacketChecksItsCountAndShareAndIsSplitAmongMembers() {
        StubServer server = StubServerFixture.start();
        LoginBeen member = Accounts.registerAndLogIn(server, "13900000211");
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000212");
        server.setBalance("13900000212", 5);
        server.setPayPassword("13900000212", "123456");
        GroupHomeTest.groupWithInvite(owner, member);
        GroupHomeTest.agree(member);

        RedEnvelopesActivity send = sendScreen(chat(owner, "1001", SessionTypeEnum.Team));
        type(send, R.id.ed_amount, "0.50");
        click(send.findViewById(R.id.btn_commit));
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
        type(send, R.id.ed_count, "101");
        click(send.findViewById(R.id.btn_commit));
        assertEquals("红包个数不少于1个且不能超过100个", ShadowToast.getTextOfLatestToast());
        type(send, R.id.ed_count, "100");
        click(send.findViewById(R.id.btn_commit));
        assertEquals("单个红包金额不能小于一分", ShadowToast.getTextOfLatestToast());
        type(send, R.id.ed_amount, "20000");
        assertEquals("红包总金额不能超过10000元", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.balance("13900000212"), 0);
        type(send, R.id.ed_count, "2");
        type(send, R.id.ed_amount, "300");
        TextView mode = send.findViewById(R.id.tv_chose);
        ((Spanned) mode.getText()).getSpans(0, mode.length(), ClickableSpan.class)[0].onClick(mode); // 300 each now
        click(send.findViewById(R.id.btn_commit));
        assertEquals("单个红包金额不能超过200元", ShadowToast.getTextOfLatestToast());
        ((Spanned) mode.getText()).getSpans(0, mode.length(), ClickableSpan.class)[0].onClick(mode); // back to a total

        type(send, R.id.ed_amount, "6");
        type(send, R.id.ed_count, "2");
        click(send.findViewById(R.id.btn_commit));
        PopupWindow tooLittle = popup();
        Views.shown(tooLittle.getContentView(), "可用余额:5.0元");
        click(tooLittle.getContentView().findViewById(R.id.tv_banlance));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        tooLittle.dismiss();
        type(send, R.id.ed_amount, "3");
        click(send.findViewById(R.id.btn_commit));
        PopupWindow pay = popup();
        click(pay.getContentView().findViewById(R.id.tv_apliay));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(send.isFinishing());
        assertEquals(5, server.balance("13900000212"), 0);
        ((EditText) payFromBalance(send).getContentView().findViewById(R.id.redBagPassWord)).setText("123456");
        Wait.until(send::isFinishing);
        assertEquals(2, server.balance("13900000212"), 0.001);

        SessionActivity team = chat(member, "1001", SessionTypeEnum.Team);
        click(Views.row(team.findViewById(android.R.id.list), "未打开"));
        Wait.until(() -> popup() != null && popup().isShowing() && popup() != pay);
        click(popup().getContentView().findViewById(R.id.img_open_war));
        Wait.until(() -> server.balance("13900000211") > 0);
        double got = server.balance("13900000211");
        assertTrue(got >= 0.01 && got <= 2.99);

        Views.logIn(owner);
        RedRecordActivity record = open(RedRecordActivity.class, new Intent().putExtra("fromHead", owner.getIM().getAccid()).putExtra("send_red_to_id", "2"));
        Views.shown(record.findViewById(R.id.LRecyclerView), "领取1/2");
        Views.shown(record.findViewById(R.id.LRecyclerView), String.format("%.2f元", got));
    }
}

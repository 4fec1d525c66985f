package com.melverio.talkshare.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Tipping a post's author from its detail screen: amount, pay method, pay password, as a user goes. */
@RunWith(TalkShareTestRunner.class)
public class TipTest {
    static final String AUTHOR = "13800000001", READER = "13800000002";
    private StubServer server;
    private ArticelDetialActivity page;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, AUTHOR);
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "值得打赏");
        BaseMode posted = Accounts.request(post, 1, 2, "/articles");
        int artId = new JsonParser().parse(posted.getBackdata()).getAsJsonObject().get("artId").getAsInt();
        Accounts.registerAndLogIn(server, READER);
        server.setBalance(READER, 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticelDetialActivity.class).putExtra("artId", artId);
        page = Robolectric.buildActivity(ArticelDetialActivity.class, intent).setup().get();
        Wait.until(() -> page.findViewById(R.id.rb_play) != null && page.findViewById(R.id.rb_play).isShown());
    }

    /** A view of the topmost window (popups included) that has this id. */
    public static View popupView(int id) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    static void click(View v) {
        ShadowLooper.idleMainLooper();
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps tip, types the amount and goes on to the pay method popup. */
    private void chooseAmount(String yuan) {
        click(page.findViewById(R.id.rb_play));
        click(popupView(R.id.tv_convert));
        ((EditText) popupView(R.id.ed_money)).setText(yuan);
        click(popupView(R.id.btn_next));
        Wait.until(() -> popupView(R.id.tv_balance) != null
                && ((TextView) popupView(R.id.tv_balance)).getText().toString().startsWith("可用余额"));
    }

    @Test
    public void tipFromTheBalanceWithThePayPassword() {
        server.setPayPassword(READER, "123456");
        chooseAmount("2.5");
        click(popupView(R.id.btn_commit));
        Wait.until(() -> popupView(R.id.redBagPassWord) != null);
        ((EditText) popupView(R.id.redBagPassWord)).setText("123456");
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("打赏成功"));
        assertEquals(7.5, server.balance(READER), 0.001);
        assertEquals(2.5, server.balance(AUTHOR), 0.001);
    }

    @Test
    public void aTipOfOddCentsMovesThatAmount() {
        server.setPayPassword(READER, "123456");
        chooseAmount("0.53"); // 0.53f * 100 is 52.999996
        click(popupView(R.id.btn_commit));
        Wait.until(() -> popupView(R.id.redBagPassWord) != null);
        ((EditText) popupView(R.id.redBagPassWord)).setText("123456");
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("打赏成功"));
        assertEquals(0.53, server.balance(AUTHOR), 0.001);
    }

    @Test
    public void payServicesLeaveTheTipUnpaid() {
        server.setPayPassword(READER, "123456");
        chooseAmount("2");
        click(popupView(R.id.rl_apliay));
        click(popupView(R.id.btn_commit));
        Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(popupView(R.id.rl_wechat));
        click(popupView(R.id.btn_commit));
        Wait.until(() -> server.orders().size() == 2);
        assertEquals(Arrays.asList("add_play 1 200 unpaid", "add_play 2 200 unpaid"), server.orders());
        assertEquals(10, server.balance(READER), 0.001);
    }

    @Test
    public void refusedTipsMoveNoMoney() {
        chooseAmountWithoutPayPassword();
        server.setPayPassword(READER, "123456");
        chooseAmount("20");
        click(popupView(R.id.rl_balance));
        click(popupView(R.id.btn_commit));
        assertEquals("享谈余额不足", ShadowToast.getTextOfLatestToast());
        click(popupView(R.id.bag_back_iv));
        chooseAmount("3");
        click(popupView(R.id.btn_commit));
        Wait.until(() -> popupView(R.id.redBagPassWord) != null);
        ((EditText) popupView(R.id.redBagPassWord)).setText("654321");
        Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.balance(READER), 0.001);
        assertEquals(0, server.balance(AUTHOR), 0.001);
        assertEquals(0, server.orders().size());
    }

    /** With no pay password the amount leads to the offer to set one, not to the pay methods. */
    private void chooseAmountWithoutPayPassword() {
        click(page.findViewById(R.id.rb_play));
        click(popupView(R.id.btn_next));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogCount);
        assertEquals("您还没有设置支付密码", text.getText().toString());
        assertNull(popupView(R.id.btn_commit));
        ShadowDialog.getLatestDialog().dismiss();
    }
}

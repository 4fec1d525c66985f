package com.melverio.talkshare.mine;

import static com.melverio.talkshare.mine.MineProfileTest.click;
import static com.melverio.talkshare.mine.MineProfileTest.open;
import static com.melverio.talkshare.mine.MineProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.mine.activity.MineBalanceActivity;
import com.melverio.talkshare.mine.activity.PayPassWordActivity;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.mine.been.MyJavaScript;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The pay password set with a phone code, and the withdrawal page opened from the balance screen. */
@RunWith(TalkShareTestRunner.class)
public class MinePayTest {

    private static final String PHONE = "13700000001";
    private StubServer server;
    private MineBalanceActivity balance;
    private LoginBeen login;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        login = Accounts.registerAndLogIn(server, PHONE);
        balance = open(MineProfileTest.mineTab(), R.id.mineUserBalance, MineBalanceActivity.class);
        Wait.until(() -> text(balance, R.id.mineUsersBalance).endsWith("元"));
    }

    private static void type(PayPassWordActivity a, String code, String password, String again) {
        ((EditText) a.findViewById(R.id.payPassWordCode)).setText(code);
        ((EditText) a.findViewById(R.id.payPassWordSetting)).setText(password);
        ((EditText) a.findViewById(R.id.payPassWordAgain)).setText(again);
    }

    @Test
    public void payPasswordIsSetWithThePhoneCodeAndBadEntriesAreRefused() {
        PayPassWordActivity pay = open(balance, R.id.mineBalancePassWord, PayPassWordActivity.class);
        Wait.until(() -> text(pay, R.id.payPassWordPhone).equals("137****0001"));
        click(pay.findViewById(R.id.payPassWordGetCheckCode));
        Wait.until(() -> text(pay, R.id.payPassWordGetCheckCode).equals("59 s"));
        String code = server.lastCode(PHONE);

        type(pay, "", "123456", "123456");
        click(pay.findViewById(R.id.payPassWordBtn));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(pay, code, "12345", "12345");
        click(pay.findViewById(R.id.payPassWordBtn));
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
        type(pay, code, "123456", "654321");
        click(pay.findViewById(R.id.payPassWordBtn));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.payPassword(PHONE));

        type(pay, "000000".equals(code) ? "111111" : "000000", "123456", "123456");
        click(pay.findViewById(R.id.payPassWordBtn));
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pay, code, "123456", "123456");
        click(pay.findViewById(R.id.payPassWordBtn));
        Wait.until(pay::isFinishing);
        assertEquals("123456", server.payPassword(PHONE));
    }

    @Test
    public void withdrawalPageTalksThroughItsBridgeAndBackRefreshesTheBalance() {
        click(balance.findViewById(R.id.mineBalanceWithdrawals));
        Intent started = shadowOf(balance).getNextStartedActivityForResult().intent;
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        TitleLayout title = web.findViewById(R.id.titleLayout);
        assertEquals("余额提现", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
        WebView page = (WebView) ((RelativeLayout) web.findViewById(R.id.rl_container)).getChildAt(0);
        assertEquals("http://h5.media-host.example/take", shadowOf(page).getLastLoadedUrl());

        MyJavaScript bridge = (MyJavaScript) shadowOf(page).getJavascriptInterface("android");
        assertEquals(login.getAccess_token(), bridge.istoken_android());
        bridge.istitle_android("余额提现");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, title.getRight_Text().getVisibility());

        server.setBalance(PHONE, 8);
        title.findViewById(R.id.bag_back_iv).performClick();
        assertTrue(web.isFinishing());
        shadowOf(balance).receiveResult(started, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Wait.until(() -> text(balance, R.id.mineUsersBalance).equals("8.0元"));
    }

    @Test
    public void aLinkOffTheAppsPagesOpensInTheBrowserNotUnderTheBridge() {
        click(balance.findViewById(R.id.mineBalanceWithdrawals));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(balance).getNextStartedActivityForResult().intent).setup().get();
        WebView page = (WebView) ((RelativeLayout) web.findViewById(R.id.rl_container)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://h5.media-host.example/takeRule");
        assertEquals("http://h5.media-host.example/takeRule", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/item");
        assertEquals("http://h5.media-host.example/takeRule", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/item", browser.getDataString());
    }
}

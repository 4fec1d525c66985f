package com.melverio.talkshare.login;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.passwordLogin;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.token;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.BindPhoneActivity;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.login.activity.SettingPassWordActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class PlatformLoginTest {

    private static final String PHONE = "13600000004";
    private StubServer server;
    private boolean[] nimLogin;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        nimLogin = Screens.listenForNimLogin();
    }

    private Intent clickQQ() {
        LoginStartActivity start = Robolectric.buildActivity(LoginStartActivity.class).setup().get();
        click(start, R.id.loginStartLoginQQ);
        Wait.until(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void aNewQQAccountBindsAPhoneAndLaterSetsAPassword() {
        ShareSDK.signIn(QQ.NAME, "qq-open-1", "小企鹅", "http://img.example/qq.png");
        Intent bind = clickQQ();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        click(bindPhone, R.id.bindPhoneBtn);
        assertEquals("请输入手机号", toast());
        type(bindPhone, R.id.bindPhonePhoneNumber, PHONE);
        click(bindPhone, R.id.bindPhoneGetCheckCode);
        Wait.until(() -> server.lastCode(PHONE) != null);
        type(bindPhone, R.id.bindPhoneCheckCode, server.lastCode(PHONE));
        click(bindPhone, R.id.bindPhoneBtn);
        Wait.until(bindPhone::isFinishing);
        assertTrue(nimLogin[0]);
        assertTrue(Accounts.request(null, 1, 1, "/user").getBackdata().contains("小企鹅"));
        // the new account has no password yet: the user skips setting one
        Intent setPassword = shadowOf(bindPhone).getNextStartedActivity();
        assertEquals(SettingPassWordActivity.class.getName(), setPassword.getComponent().getClassName());
        SettingPassWordActivity skip = Robolectric.buildActivity(SettingPassWordActivity.class, setPassword).setup().get();
        click(skip, R.id.registerUserHttp);
        assertTrue(skip.isFinishing());

        // the next QQ login goes straight in and asks again for a password
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        nimLogin[0] = false;
        setPassword = clickQQ();
        assertTrue(nimLogin[0]);
        assertFalse(token().isEmpty());
        assertEquals(SettingPassWordActivity.class.getName(), setPassword.getComponent().getClassName());
        SettingPassWordActivity set = Robolectric.buildActivity(SettingPassWordActivity.class, setPassword).setup().get();
        type(set, R.id.settingPassWordFirstPassWord, "secret1");
        type(set, R.id.settingPassWordSecondPassWord, "secret2");
        click(set, R.id.settingPassWordBtn);
        assertEquals("密码不一致", toast());
        type(set, R.id.settingPassWordSecondPassWord, "secret1");
        click(set, R.id.settingPassWordBtn);
        Wait.until(set::isFinishing);
        assertEquals("200 登录成功", passwordLogin(PHONE, "secret1"));
    }

    @Test
    public void aPlatformWithNoSignedInAccountSendsNothing() {
        LoginStartActivity start = Robolectric.buildActivity(LoginStartActivity.class).setup().get();
        click(start, R.id.loginStartLoginSiNa);
        assertEquals("授权失败", toast());
        assertTrue(start.findViewById(R.id.loginStartLoginSiNa).isEnabled());
        assertTrue(token().isEmpty());
    }
}

package com.melverio.talkshare.oldacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.acty.MyIdActivity;
import com.melverio.talkshare.acty.RegistActivity;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The older log in and register screens (acty/LoginActy, acty/RegistActivity) against the old API. */
@RunWith(TalkShareTestRunner.class)
public class OldAccountTest {

    static void touch(Activity a, int id) {
        long t = SystemClock.uptimeMillis();
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Registers phone with password on the older register screen opened from the login screen. */
    static void register(StubServer server, String phone, String password) {
        LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
        touch(login, R.id.tv_regist);
        Intent next = shadowOf(login).getNextStartedActivity();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        Screens.type(regist, R.id.ed_phone, phone);
        Screens.click(regist, R.id.btn_getCode);
        Wait.until(() -> server.lastCode(phone) != null);
        Screens.type(regist, R.id.ed_code, server.lastCode(phone));
        Screens.type(regist, R.id.ed_password, password);
        Screens.type(regist, R.id.ed_aginpwd, password);
        Screens.click(regist, R.id.btn_regist);
        assertEquals("请阅读并同意用户协议", Screens.toast());
        ((CheckBox) regist.findViewById(R.id.checkbox_read)).setChecked(true);
        Screens.click(regist, R.id.btn_regist);
        Wait.until(regist::isFinishing);
        assertEquals("注册成功", Screens.toast());
    }

    /** Logs in on the older login screen and waits for it to close. */
    public static void logIn(String phone, String password) {
        LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
        Screens.type(login, R.id.account_edtv, phone);
        Screens.type(login, R.id.pwd_edtv, password);
        Screens.click(login, R.id.login_btn);
        Wait.until(login::isFinishing);
    }

    @Test
    public void registersThenLogsIn() {
        StubServer server = StubServerFixture.start();
        register(server, "13800000001", "secret1");
        SharedPreferencesUtil.setMid(org.robolectric.RuntimeEnvironment.getApplication(), "");
        logIn("13800000001", "secret1");
        assertEquals("登录成功!", Screens.toast());
        assertEquals("13800000001", SharedPreferencesUtil.getPhone(org.robolectric.RuntimeEnvironment.getApplication()));
        assertTrue(!SharedPreferencesUtil.getMid(org.robolectric.RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void loginChecksItsFieldsAndSendsNothing() {
        StubServer server = StubServerFixture.start();
        LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
        Screens.click(login, R.id.login_btn);
        assertEquals("请输入手机号", Screens.toast());
        Screens.type(login, R.id.account_edtv, "13800000002");
        Screens.click(login, R.id.login_btn);
        assertEquals("请输入密码", Screens.toast());
        Screens.type(login, R.id.pwd_edtv, "12345");
        Screens.click(login, R.id.login_btn);
        assertEquals("请输入6~18位密码", Screens.toast());
        assertTrue(login.findViewById(R.id.login_btn).isClickable());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        Screens.type(regist, R.id.ed_phone, "1380000");
        Screens.click(regist, R.id.btn_getCode);
        assertEquals("手机号格式不正确", Screens.toast());
        assertNull(server.lastCode("1380000"));
    }

    @Test
    public void myIdShowsTheUsersIdAndLevel() {
        StubServer server = StubServerFixture.start();
        register(server, "13800000003", "secret1");
        MyIdActivity myId = Robolectric.buildActivity(MyIdActivity.class).setup().get();
        TextView id = myId.findViewById(R.id.tv_id);
        Wait.until(() -> id.getText().length() > 0);
        assertEquals("ID:" + SharedPreferencesUtil.getMid(myId), id.getText().toString());
        assertEquals("LV1", ((TextView) myId.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("还没有获得称号", ((TextView) myId.findViewById(R.id.tv_hint)).getText().toString());
    }
}

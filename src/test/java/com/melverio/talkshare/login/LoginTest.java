package com.melverio.talkshare.login;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.token;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.AreaCodeActivity;
import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.login.adapter.CountrySortModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.pinyin.util.SideBar;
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
public class LoginTest {

    private static final String PHONE = "13600000001";
    private StubServer server;
    private boolean[] nimLogin;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, PHONE);
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        nimLogin = Screens.listenForNimLogin();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginKeepsTheTokenForLaterRequestsAndLogsIntoNim() {
        click(login, R.id.loginPassWordTag);
        assertEquals(View.GONE, login.findViewById(R.id.loginCodeF).getVisibility());
        type(login, R.id.loginPhoneNumber, PHONE);
        type(login, R.id.loginPassWord, "secret1");
        click(login, R.id.loginBtn);
        Wait.until(() -> login.isFinishing());
        assertTrue(nimLogin[0]);
        String me = Accounts.request(null, 2, 1, "/user").getBackdata();
        assertTrue(me.contains(PHONE));
        assertEquals(GsonUtil.json2bean(me, BaseUserInfo.class).getMid(), SharedPreferencesUtil.getInstance().getIntData("userId"));
    }

    @Test
    public void codeLoginWithACountryCodePickedFromTheListSortedByPinyin() {
        click(login, R.id.loginAreaNumber);
        Intent pick = shadowOf(login).getNextStartedActivity();
        AreaCodeActivity area = Robolectric.buildActivity(AreaCodeActivity.class, pick).setup().get();
        ListView list = area.findViewById(R.id.lv_area);
        assertEquals("当前", ((CountrySortModel) list.getItemAtPosition(0)).sortLetters);
        SideBar bar = area.findViewById(R.id.sidrbar);
        float letterH = bar.getHeight() * 7.5f / SideBar.letters.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterH, 0));
        assertEquals("H", ((TextView) area.findViewById(R.id.dialog)).getText().toString());
        int korea = list.getSelectedItemPosition();
        assertEquals("韩国", ((CountrySortModel) list.getItemAtPosition(korea)).countryName);
        list.performItemClick(null, korea, korea);
        assertTrue(area.isFinishing());
        shadowOf(login).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+82", ((TextView) login.findViewById(R.id.loginAreaNumber)).getText().toString());

        type(login, R.id.loginPhoneNumber, PHONE);
        click(login, R.id.loginGetCheckCode);
        TextView getCode = login.findViewById(R.id.loginGetCheckCode);
        Wait.until(() -> "59 s".equals(getCode.getText().toString()));
        type(login, R.id.loginCheckCode, server.lastCode(PHONE));
        click(login, R.id.loginBtn);
        Wait.until(() -> login.isFinishing());
        assertFalse(token().isEmpty());
        assertTrue(nimLogin[0]);
    }

    @Test
    public void emptyFieldsAreRefusedOnTheScreenAndAWrongPasswordByTheServer() {
        click(login, R.id.loginGetCheckCode);
        assertEquals("请输入手机号", toast());
        type(login, R.id.loginPhoneNumber, PHONE);
        click(login, R.id.loginBtn);
        assertEquals("请输入验证码", toast());
        click(login, R.id.loginPassWordTag);
        type(login, R.id.loginPassWord, "secret2");
        click(login, R.id.loginBtn);
        Wait.until(() -> "密码错误".equals(toast()));
        assertTrue(token().isEmpty());
        assertFalse(login.isFinishing());
        assertFalse(nimLogin[0]);
    }

    @Test
    public void aCodeForAPhoneNobodyRegisteredIsRefusedAsUnknown() {
        type(login, R.id.loginPhoneNumber, "13600000009");
        click(login, R.id.loginGetCheckCode);
        Wait.until(() -> "手机号不存在".equals(toast()));
        assertEquals(null, server.lastCode("13600000009"));
    }
}

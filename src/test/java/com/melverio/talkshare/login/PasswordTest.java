package com.melverio.talkshare.login;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.passwordLogin;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.CheckPhoneActivity;
import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.login.activity.PhoneChangePassWordActivity;
import com.melverio.talkshare.login.activity.ReSetPasswordActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class PasswordTest {

    private static final String PHONE = "13600000003";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, PHONE);
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.loginPassWordTag);
        click(login, R.id.loginForgetPassword);
        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        click(check, R.id.checkPhoneBtn);
        assertEquals("请输入手机号", toast());
        type(check, R.id.checkPhonePhoneNumber, PHONE);
        click(check, R.id.checkPhoneBtn);
        ReSetPasswordActivity reset = Robolectric.buildActivity(ReSetPasswordActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        assertEquals(PHONE, ((TextView) reset.findViewById(R.id.reSetPassWordPhone)).getText().toString());

        click(reset, R.id.reSetPassWordGetCheckCode);
        Wait.until(() -> server.lastCode(PHONE) != null);
        type(reset, R.id.reSetPassWordCheckCode, server.lastCode(PHONE));
        type(reset, R.id.reSetPassWordFirstPassWord, "secret2");
        type(reset, R.id.reSetPassWordSecondPassWord, "secret3");
        click(reset, R.id.reSetPassWordBtn);
        assertEquals("密码不一致", toast());
        type(reset, R.id.reSetPassWordSecondPassWord, "secret2");
        click(reset, R.id.reSetPassWordBtn);
        Wait.until(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals("200 登录成功", passwordLogin(PHONE, "secret2"));
    }

    @Test
    public void aLoggedInUserChangesThePasswordFromThePhoneOrFromTheOldPassword() {
        PhoneChangePassWordActivity change = Robolectric.buildActivity(PhoneChangePassWordActivity.class).setup().get();
        type(change, R.id.phoneChangePassWordPhoneNumber, PHONE);
        click(change, R.id.phoneChangePassWordGetCheckCode);
        Wait.until(() -> server.lastCode(PHONE) != null);
        type(change, R.id.phoneChangePassWordCheckCode, server.lastCode(PHONE));
        type(change, R.id.phoneChangePassWordFirstPassWord, "secret2");
        type(change, R.id.phoneChangePassWordSecondPassWord, "secret2");
        click(change, R.id.phoneChangePassWordBtn);
        Wait.until(change::isFinishing);
        assertEquals("200 登录成功", passwordLogin(PHONE, "secret2"));

        PhoneChangePassWordActivity byOld = Robolectric.buildActivity(PhoneChangePassWordActivity.class).setup().get();
        click(byOld, R.id.phoneChangePassWordPSChange);
        assertEquals(View.GONE, byOld.findViewById(R.id.phoneChangePassWordPhone).getVisibility());
        click(byOld, R.id.phoneChangePassWordBtn);
        assertEquals("请输入旧密码", toast());
        type(byOld, R.id.phoneChangePassWordOldPassWord, "secret1");
        type(byOld, R.id.phoneChangePassWordFirstPassWord, "secret3");
        type(byOld, R.id.phoneChangePassWordSecondPassWord, "secret3");
        click(byOld, R.id.phoneChangePassWordBtn);
        Wait.until(() -> "旧密码错误".equals(toast()));
        assertFalse(byOld.isFinishing());
        type(byOld, R.id.phoneChangePassWordOldPassWord, "secret2");
        click(byOld, R.id.phoneChangePassWordBtn);
        Wait.until(byOld::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("200 登录成功", passwordLogin(PHONE, "secret3"));
    }
}

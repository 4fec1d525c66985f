package com.melverio.talkshare.login;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.token;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.RegistActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewPhoneRegistersWithACodeAndTwoEqualPasswords() {
        StubServer server = StubServerFixture.start();
        boolean[] nimLogin = Screens.listenForNimLogin();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.registerPhoneNumber, "13600000002");
        click(regist, R.id.registerGetCheckCode);
        Wait.until(() -> server.lastCode("13600000002") != null);
        type(regist, R.id.registerCheckCode, server.lastCode("13600000002"));
        type(regist, R.id.registerFirstPassWord, "12345");
        type(regist, R.id.registerSecondPassWord, "12345");
        click(regist, R.id.registerBtn);
        assertEquals("最少6位密码", toast());
        type(regist, R.id.registerFirstPassWord, "secret1");
        click(regist, R.id.registerBtn);
        assertEquals("密码不一致", toast());
        assertTrue(token().isEmpty());

        type(regist, R.id.registerSecondPassWord, "secret1");
        click(regist, R.id.registerBtn);
        Wait.until(() -> regist.isFinishing());
        assertFalse(token().isEmpty());
        assertTrue(nimLogin[0]);
        assertTrue(Accounts.request(null, 1, 1, "/user").getBackdata().contains("13600000002"));
    }

    @Test
    public void aCodeForAPhoneAlreadyRegisteredIsRefusedAsExisting() {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13600000003");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.registerPhoneNumber, "13600000003");
        click(regist, R.id.registerGetCheckCode);
        Wait.until(() -> "手机号已存在".equals(toast()));
        assertEquals(null, server.lastCode("13600000003"));
    }
}

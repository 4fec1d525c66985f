package com.melverio.talkshare.old;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.passwordLogin;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ModifyPwdActy;
import com.melverio.talkshare.acty.SetLoginPwdActy;
import com.melverio.talkshare.frag.ModifyPwdPhoneFrag;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Changing the password on the older screens: with a code sent to the phone, or with the old password. */
@RunWith(TalkShareTestRunner.class)
public class OldPasswordTest {

    private static final String PHONE = "13900000023";

    @Test
    public void changesThePasswordWithACodeOrWithTheOldOne() {
        StubServer server = StubServerFixture.start();
        LoginBeen login = Accounts.registerAndLogIn(server, PHONE);
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid()); // as the older login keeps them
        SharedPreferencesUtil.setToken(app, login.getAccess_token());

        ModifyPwdActy screen = Robolectric.buildActivity(ModifyPwdActy.class).setup().get();
        click(screen, R.id.pwd_code_btn);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return "验证码已发送".equals(toast());
        });
        type(screen, R.id.pwd_code_edtv, server.lastCode(PHONE));
        type(screen, R.id.phone_new_pwd_edtv, "secret2");
        type(screen, R.id.phone_new_once_edtv, "secret3");
        click(screen, R.id.phone_finish_btn);
        assertEquals("两次输入密码不一致", toast());
        type(screen, R.id.phone_new_once_edtv, "secret2");
        click(screen, R.id.phone_finish_btn);
        final ModifyPwdActy changed = screen;
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return changed.isFinishing();
        });
        assertEquals("200 登录成功", passwordLogin(PHONE, "secret2"));

        screen = Robolectric.buildActivity(ModifyPwdActy.class).setup().get();
        click(screen, R.id.old_pwd_rbtn);
        click(screen, R.id.finish_btn);
        assertEquals("请输入原密码", toast());
        type(screen, R.id.old_pwd_edtv, "secret1"); // no longer the password: refused, the form stays
        type(screen, R.id.new_pwd_edtv, "secret4");
        type(screen, R.id.new_once_edtv, "secret4");
        click(screen, R.id.finish_btn);
        assertEquals("200 登录成功", passwordLogin(PHONE, "secret2"));
        assertFalse(screen.isFinishing());
        type(screen, R.id.old_pwd_edtv, "secret2");
        click(screen, R.id.finish_btn);
        final ModifyPwdActy changedAgain = screen;
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return changedAgain.isFinishing();
        });
        assertEquals("密码修改成功", toast());
        assertTrue(passwordLogin(PHONE, "secret4").startsWith("200"));
    }

    @Test
    public void aResetAnsweredWithoutDataStillClosesTheScreen() throws Exception {
        StubServerFixture.start();
        ModifyPwdActy screen = Robolectric.buildActivity(ModifyPwdActy.class).setup().get();
        Field handler = ModifyPwdPhoneFrag.class.getDeclaredField("handler");
        handler.setAccessible(true);
        BaseMode reply = new BaseMode(); // the reset's success with no backdata
        reply.setBackcode("1001");
        ((Handler) handler.get(screen.getSupportFragmentManager().findFragmentById(R.id.pwd_flyt)))
                .obtainMessage(ConstantDescUtils.MODIFY_PWD_PHONE, reply).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aResetAnsweredAfterTheScreenIsClosedChangesThePasswordWithoutACrash() {
        StubServer server = StubServerFixture.start();
        LoginBeen login = Accounts.registerAndLogIn(server, "13900000029");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid());
        SharedPreferencesUtil.setToken(app, login.getAccess_token());

        ActivityController<ModifyPwdActy> controller = Robolectric.buildActivity(ModifyPwdActy.class).setup();
        ModifyPwdActy screen = controller.get();
        click(screen, R.id.pwd_code_btn);
        Wait.until(() -> "验证码已发送".equals(toast()));
        type(screen, R.id.pwd_code_edtv, server.lastCode("13900000029"));
        type(screen, R.id.phone_new_pwd_edtv, "secret2");
        type(screen, R.id.phone_new_once_edtv, "secret2");
        Set<Thread> earlier = Wait.threads();
        assertTrue(screen.findViewById(R.id.phone_finish_btn).performClick());
        controller.pause().stop().destroy(); // the user leaves before the answer
        Wait.forAnswers(earlier);
        assertEquals("200 登录成功", passwordLogin("13900000029", "secret2"));
    }

    @Test
    public void aUserWithoutPasswordSetsOne() {
        StubServer server = StubServerFixture.start();
        String phone = "13900000027";
        HashMap<String, Object> code = new HashMap<>();
        code.put("phone", phone);
        code.put("cCode", "86");
        code.put("sendType", "platformBinding");
        Accounts.request(code, 1, 2, "/sendCode");
        HashMap<String, Object> bind = new HashMap<>(code); // a WeChat account bound to a new phone: no password yet
        bind.put("platformId", "1");
        bind.put("openId", "wx-27");
        bind.put("code", server.lastCode(phone));
        LoginBeen login = GsonUtil.json2bean(Accounts.request(bind, 2, 2, "/platform/register").getBackdata(), LoginBeen.class);
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid());
        SharedPreferencesUtil.setToken(app, login.getAccess_token());

        SetLoginPwdActy screen = Robolectric.buildActivity(SetLoginPwdActy.class).setup().get();
        click(screen, R.id.btn_sure);
        assertEquals("请输入6-18位新密码", toast());
        type(screen, R.id.ed_pwd, "short");
        click(screen, R.id.btn_sure);
        assertEquals("请输入6-18位新密码", toast());
        type(screen, R.id.ed_pwd, "secret5");
        type(screen, R.id.ed_aginpwd, "secret6");
        click(screen, R.id.btn_sure);
        assertEquals("两次输入的密码不一致", toast());
        type(screen, R.id.ed_aginpwd, "secret5");
        click(screen, R.id.btn_sure);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return screen.isFinishing();
        });
        assertEquals("200 登录成功", passwordLogin(phone, "secret5"));
    }
}

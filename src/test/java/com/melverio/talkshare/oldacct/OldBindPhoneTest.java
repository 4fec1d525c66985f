package com.melverio.talkshare.oldacct;

import static com.melverio.talkshare.login.Screens.passwordLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BindPhoneActy;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.acty.SetLoginPwdActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

/** Third-party login on the older login screen: a phone bound, the first login password, then a straight login. */
@RunWith(TalkShareTestRunner.class)
public class OldBindPhoneTest {

    /** Waits for a screen of this class to be started (the third-party login checks twice) and builds it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        Wait.until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    @Test
    public void qqAccountBindsAPhoneSetsAPasswordAndThenLogsInStraight() {
        StubServer server = StubServerFixture.start();
        ShareSDK.signIn(QQ.NAME, "qq-open-1", "小Q", "");
        LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
        Screens.click(login, R.id.img_qq);
        BindPhoneActy bind = next(login, BindPhoneActy.class);
        Screens.type(bind, R.id.edit_phone, "13800000011");
        Screens.click(bind, R.id.btn_getcode);
        Wait.until(() -> "验证码已发送".equals(Screens.toast()));
        Screens.type(bind, R.id.edit_code, server.lastCode("13800000011"));
        Screens.click(bind, R.id.btn_sure);
        assertEquals("请勾选用户协议", Screens.toast());
        ((CheckBox) bind.findViewById(R.id.read_cbox)).setChecked(true);
        Screens.click(bind, R.id.btn_sure);
        SetLoginPwdActy setPwd = next(bind, SetLoginPwdActy.class);
        Screens.type(setPwd, R.id.ed_pwd, "first12");
        Screens.type(setPwd, R.id.ed_aginpwd, "first13");
        Screens.click(setPwd, R.id.btn_sure);
        assertEquals("两次输入的密码不一致", Screens.toast());
        Screens.type(setPwd, R.id.ed_aginpwd, "first12");
        Screens.click(setPwd, R.id.btn_sure);
        Wait.until(setPwd::isFinishing);
        assertEquals("200 登录成功", passwordLogin("13800000011", "first12"));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), "");
        login = Robolectric.buildActivity(LoginActy.class).setup().get();
        Screens.click(login, R.id.img_qq);
        Wait.until(login::isFinishing);
        assertEquals("1", SharedPreferencesUtil.getMid(RuntimeEnvironment.getApplication()));
    }
}

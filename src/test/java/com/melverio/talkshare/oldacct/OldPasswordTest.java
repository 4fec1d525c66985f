package com.melverio.talkshare.oldacct;

import static com.melverio.talkshare.login.Screens.passwordLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.AreaCodeActivity;
import com.melverio.talkshare.acty.BindPhoneActy;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.acty.ModifyPwdActy;
import com.melverio.talkshare.acty.SetLoginPwdActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.adapter.CountrySortModel;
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

/** Third-party login with a phone bound, the first login password, changing it, and the country code. */
@RunWith(TalkShareTestRunner.class)
public class OldPasswordTest {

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

    @Test
    public void changesThePasswordWithAPhoneCodeOrTheOldOne() {
        StubServer server = StubServerFixture.start();
        OldAccountTest.register(server, "13800000012", "start12");
        ModifyPwdActy modify = Robolectric.buildActivity(ModifyPwdActy.class).setup().get();
        Screens.click(modify, R.id.pwd_code_btn);
        Wait.until(() -> server.lastCode("13800000012") != null);
        Screens.type(modify, R.id.phone_new_pwd_edtv, "phone12");
        Screens.type(modify, R.id.phone_new_once_edtv, "phone12");
        Screens.click(modify, R.id.phone_finish_btn);
        assertEquals("请输入验证码", Screens.toast());
        Screens.type(modify, R.id.pwd_code_edtv, server.lastCode("13800000012"));
        Screens.click(modify, R.id.phone_finish_btn);
        Wait.until(() -> "200 登录成功".equals(passwordLogin("13800000012", "phone12")));

        Screens.click(modify, R.id.old_pwd_rbtn);
        Screens.type(modify, R.id.old_pwd_edtv, "wrong12");
        Screens.type(modify, R.id.new_pwd_edtv, "older12");
        Screens.type(modify, R.id.new_once_edtv, "older12");
        Screens.click(modify, R.id.finish_btn);
        Wait.until(() -> "原密码不正确".equals(Screens.toast()));
        Screens.type(modify, R.id.old_pwd_edtv, "phone12");
        Screens.click(modify, R.id.finish_btn);
        Wait.until(() -> "密码修改成功".equals(Screens.toast()));
        assertEquals("200 登录成功", passwordLogin("13800000012", "older12"));
    }

    @Test
    public void aCountryPickedIsTheLoginScreensCode() {
        StubServerFixture.start();
        LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
        Screens.click(login, R.id.tv_areaCode);
        AreaCodeActivity area = next(login, AreaCodeActivity.class);
        ListView list = area.findViewById(R.id.lv_area);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("加拿大".equals(((CountrySortModel) list.getAdapter().getItem(i)).countryName)) at = i;
        }
        list.performItemClick(list, at, 0);
        assertEquals(1, shadowOf(area).getResultCode());
        shadowOf(login).receiveResult(new Intent(login, AreaCodeActivity.class), 1, shadowOf(area).getResultIntent());
        assertEquals("+1", ((TextView) login.findViewById(R.id.tv_areaCode)).getText().toString());
        assertEquals("+1", ((TextView) Robolectric.buildActivity(LoginActy.class).setup().get().findViewById(R.id.tv_areaCode)).getText().toString());
    }
}

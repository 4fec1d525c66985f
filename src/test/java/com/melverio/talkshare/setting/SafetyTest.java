package com.melverio.talkshare.setting;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.PhoneChangePassWordActivity;
import com.melverio.talkshare.setting.activity.AccountSafetyActivity;
import com.melverio.talkshare.setting.activity.SafetyActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class SafetyTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    private static String text(SafetyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private SafetyActivity openBindings() {
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        click(safety, R.id.rl_bind);
        SafetyActivity bindings = Robolectric.buildActivity(SafetyActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        Wait.until(() -> "已绑定".equals(text(bindings, R.id.tv_phone)));
        return bindings;
    }

    private static HashMap<String, String> platform(String platformId, String openId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platformId", platformId);
        params.put("openId", openId);
        return params;
    }

    @Test
    public void aQQAccountIsBoundAndThenLogsIn() {
        Accounts.registerAndLogIn(server, "13600000183");
        SafetyActivity bindings = openBindings();
        assertEquals("", text(bindings, R.id.tv_qq));
        ShareSDK.signIn(QQ.NAME, "qq-open-183", "小企鹅", "");
        click(bindings, R.id.rl_qq);
        Wait.until(() -> "绑定成功".equals(toast()));
        assertEquals("已绑定", text(bindings, R.id.tv_qq));
        assertEquals("已绑定", text(openBindings(), R.id.tv_qq));
        assertEquals("200", Accounts.request(platform("2", "qq-open-183"), 1, 2, "/login/otherPlatform").getBackcode());

        // the password is changed on the phone screen the row opens
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        click(safety, R.id.rl_modify);
        assertEquals(PhoneChangePassWordActivity.class.getName(),
                shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountBoundToSomeoneElseIsRefused() {
        Accounts.registerAndLogIn(server, "13600000184");
        assertEquals("200", Accounts.request(platform("1", "wx-open-184"), 1, 2, "/platform/binding").getBackcode());
        Accounts.registerAndLogIn(server, "13600000185");
        SafetyActivity bindings = openBindings();
        ShareSDK.signIn(Wechat.NAME, "wx-open-184", "微信用户", "");
        click(bindings, R.id.rl_wechat);
        Wait.until(() -> "该账号已绑定其他用户".equals(toast()));
        assertEquals("", text(bindings, R.id.tv_wechat));
        assertEquals("", text(openBindings(), R.id.tv_wechat));
    }
}

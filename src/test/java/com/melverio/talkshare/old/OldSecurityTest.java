package com.melverio.talkshare.old;

import static com.melverio.talkshare.login.Screens.click;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.SecuritySettingActivity;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/** The older account safety page: what is bound, and binding a signed-in third-party account. */
@RunWith(TalkShareTestRunner.class)
public class OldSecurityTest {

    private static String text(SecuritySettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBoundAccountsAndBindsASignedInOne() {
        LoginBeen login = Accounts.registerAndLogIn(StubServerFixture.start(), "13900000025");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid()); // as the older login keeps them
        SharedPreferencesUtil.setToken(app, login.getAccess_token());

        SecuritySettingActivity screen = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return "已绑定".equals(text(screen, R.id.tv_phone));
        });
        click(screen, R.id.rl_sina); // no Weibo account signed in: nothing is bound
        ShadowLooper.idleMainLooper();
        assertEquals("未绑定", text(screen, R.id.tv_sina));
        ShareSDK.signIn(SinaWeibo.NAME, "wb-25", "微博用户", "");
        click(screen, R.id.rl_sina);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return "已绑定".equals(text(screen, R.id.tv_sina));
        });
        assertEquals("未绑定", text(screen, R.id.tv_qq));
    }
}

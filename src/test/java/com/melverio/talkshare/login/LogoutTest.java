package com.melverio.talkshare.login;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.setting.activity.AccountSafetyActivity;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(TalkShareTestRunner.class)
public class LogoutTest {

    private String loggedInToken;

    @Before
    public void setUp() {
        Accounts.registerAndLogIn(StubServerFixture.start(), "13600000005");
        loggedInToken = token();
    }

    private void confirmAndLandOnTheLoginStartScreen(Activity screen) {
        click(screen, screen instanceof SettingActivity ? R.id.btn_exit : R.id.rl_logOff);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogConfirm));
        Application app = RuntimeEnvironment.getApplication();
        Wait.until(() -> screen.isFinishing());
        assertTrue(token().isEmpty());
        assertEquals(LoginStartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOffFromAccountSafetyEndsTheTokenOnTheServer() {
        confirmAndLandOnTheLoginStartScreen(Robolectric.buildActivity(AccountSafetyActivity.class).setup().get());
        // the old token is refused now: the app answers 401 by clearing it again
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", loggedInToken);
        XTOkHttpUtils.XTOKHttpUtils(null, 1, 1, "/user", new XTOkHttpUtils.ResponseCallback() {
            @Override
            public void onError(Call call, int backCode, Exception e, int id) {
            }

            @Override
            public void onResponse(com.melverio.talkshare.BaseMode response, int id) {
                throw new AssertionError("answered " + response.getBackcode());
            }
        });
        Wait.until(() -> token().isEmpty());
    }

    @Test
    public void loggingOutFromTheSettingsForgetsTheToken() {
        confirmAndLandOnTheLoginStartScreen(Robolectric.buildActivity(SettingActivity.class).setup().get());
    }
}

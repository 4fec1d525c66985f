package com.melverio.talkshare.oldset;

import static com.melverio.talkshare.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.SettingsActy;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** The older settings: private letters from strangers (told to the server), push, the cache, and logging out. */
@RunWith(TalkShareTestRunner.class)
public class OldSettingsTest {

    @Test
    public void setsLettersPushAndCacheThenLogsOut() throws Exception {
        StubServer server = StubServerFixture.start();
        LoginBeen login = Accounts.registerAndLogIn(server, "13900000124");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid()); // as the older login keeps them
        SharedPreferencesUtil.setToken(app, login.getAccess_token());
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.tmp"))) {
            out.write(new byte[4096]);
        }

        SettingsActy screen = Robolectric.buildActivity(SettingsActy.class).setup().get();
        ToggleButton letters = screen.findViewById(R.id.receive_dm_btn);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return "ON".equals(server.option("13900000124", "ALLOW_PRIVATE_LETTER")) && letters.isEnabled();
        });
        letters.performClick();
        Wait.until(() -> "OFF".equals(server.option("13900000124", "ALLOW_PRIVATE_LETTER")));
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return letters.isEnabled();
        });
        SharedPreferencesUtil.setToken(app, "expired"); // refused: the switch goes back
        letters.performClick();
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return letters.isEnabled();
        });
        assertFalse(letters.isChecked());
        assertEquals("OFF", server.option("13900000124", "ALLOW_PRIVATE_LETTER"));

        screen.findViewById(R.id.toggle_btn).performClick();
        assertFalse(SharedPreferencesUtil.isPush(app));
        assertTrue(JPushInterface.isPushStopped(app));

        TextView cache = screen.findViewById(R.id.cache_tv);
        assertEquals("4.00KB", cache.getText().toString());
        click(screen.findViewById(R.id.clear_cache_llyt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("0K", cache.getText().toString());

        click(screen.findViewById(R.id.logout_user_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("", SharedPreferencesUtil.getMid(app));
        assertEquals("", JPushInterface.getAlias());
        assertTrue(screen.isFinishing());
    }
}

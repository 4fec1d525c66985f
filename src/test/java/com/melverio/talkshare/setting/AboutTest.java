package com.melverio.talkshare.setting;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.setting.activity.AboutusActivity;
import com.melverio.talkshare.setting.activity.HelpActivtiy;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class AboutTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13600000190");
    }

    private AboutusActivity openAbout() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_aboutUs);
        return Robolectric.buildActivity(AboutusActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK-talkshare-2.0".getBytes("UTF-8");
        server.setRelease("2.0", "修复了一些问题", apk);
        AboutusActivity about = openAbout();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
        click(about, R.id.ll_update_app);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.publicDialogCount)).getText().toString().contains("修复了一些问题"));
        click(offer.findViewById(R.id.publicDialogConfirm));

        Wait.until(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals("文件下载完成", toast());
    }

    @Test
    public void theInstalledReleaseIsTheNewest() { // no newer release set: the latest is the one the app is built as
        AboutusActivity about = openAbout();
        click(about, R.id.ll_update_app);
        Wait.until(() -> "当前已是最新版本".equals(toast()));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void helpIsAStaticPage() {
        HelpActivtiy help = Robolectric.buildActivity(HelpActivtiy.class).setup().get();
        assertEquals(R.layout.activity_help_activtiy, help.getContentViewId());
    }
}

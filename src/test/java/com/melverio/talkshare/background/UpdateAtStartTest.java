package com.melverio.talkshare.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class UpdateAtStartTest {

    @Test
    public void theVersionCheckAtStartOffersANewerReleaseAndHandsItToTheInstaller() throws Exception {
        StubServer server = StubServerFixture.start();
        byte[] apk = "PK-talkshare-3.0".getBytes("UTF-8");
        server.setRelease("3.0", "新版本", apk);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogCount) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.publicDialogCount)).getText().toString().contains("新版本"));
        offer.findViewById(R.id.publicDialogConfirm).performClick();

        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void theNewYearSettingAtStartGivesTheNextMainScreenTheNewYearTabs() {
        StubServerFixture.start().setNewYear(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> SharedPreferencesUtil.getInstance().getBooleanData("isYear"));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(next.getResources().getColor(R.color.red_pakage),
                ((TextView) next.findViewById(R.id.homeTabTxt)).getCurrentTextColor());
    }
}

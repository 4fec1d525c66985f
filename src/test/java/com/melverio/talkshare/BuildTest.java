package com.melverio.talkshare;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melverio.talkshare.testing.TalkShareTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TalkShareTestRunner.class)
public class BuildTest {

    @Test
    public void resourcesComeFromTheAaptApkWithPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("TalkShare", app.getString(R.string.app_name));
        // LoginStartActivity's @OnClick names its views by these numbers
        assertEquals(2131755734, R.id.loginStartClose);
        assertEquals(2131755740, R.id.loginBannerView);
        assertEquals("com.melverio.talkshare:id/loginStartClose", app.getResources().getResourceName(2131755734));
    }
}

package com.melverio.talkshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.testing.TalkShareTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TalkShareTestRunner.class)
public class BuildTest {

    @Test
    public void applicationFromManifestStartsWithResourcesFromTheAaptApk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof BaseApplication);
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, BaseApplication.baseApplication);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("TalkShare", app.getString(R.string.app_name));
        // LoginStartActivity's @OnClick names its views by these numbers
        assertEquals(2131755734, R.id.loginStartClose);
        assertEquals("com.melverio.talkshare:id/loginStartClose", app.getResources().getResourceName(2131755734));
    }
}

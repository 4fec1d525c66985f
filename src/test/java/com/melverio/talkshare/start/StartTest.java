package com.melverio.talkshare.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.fragment.HomeFragment;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(TalkShareTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StubServerFixture.start();
    }

    private MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melverio.talkshare");
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class, launch).setup().get();
        assertTrue(start.isFinishing());
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void loggedOutUserLandsOnHomeTabAndMessageTabAsksToLogIn() {
        MainActivity main = launch();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals("1", main.findViewById(R.id.homeTab).getTag());
        main.findViewById(R.id.messageTab).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginStartActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.melverio.talkshare.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import android.widget.TextView;

import com.melverio.talkshare.mine.activity.MineWithdrawalsRecordActivity;
import com.melverio.talkshare.mine.fragment.MineFragment;
import com.melverio.talkshare.testing.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    private MainActivity launch() {
        return launch(null);
    }

    private MainActivity launch(String noticeExtras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melverio.talkshare");
        if (noticeExtras != null) {
            launch.putExtra("noticeExtras", noticeExtras);
        }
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

    @Test
    public void loggedInUserOpensTheMineTabWithTheirProfile() {
        Accounts.registerAndLogIn(server, "13900000001");
        MainActivity main = launch();
        main.findViewById(R.id.mineTab).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("1", main.findViewById(R.id.mineTab).getTag());
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        assertTrue(mine.isVisible());
        final TextView name = (TextView) mine.getView().findViewById(R.id.mineUserName);
        Wait.until(() -> name.getText().length() > 0);
    }

    @Test
    public void pushNoticeOpensItsPageOrTheLoginStartScreenWhenLoggedOut() {
        String withdrawNotice = "{\"pushType\":\"3\",\"pushId\":\"7\"}";
        MainActivity main = launch(withdrawNotice);
        assertEquals(LoginStartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Accounts.registerAndLogIn(server, "13900000002");
        main = launch(withdrawNotice);
        assertEquals(MineWithdrawalsRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

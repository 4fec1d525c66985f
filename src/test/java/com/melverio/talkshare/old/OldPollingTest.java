package com.melverio.talkshare.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewsInfoDetailActy;
import com.melverio.talkshare.acty.SettingsActy;
import com.melverio.talkshare.articel.DetailTest;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.pull.PollingService;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The older polling: started at boot when notices are on, it asks api_get_push_list and shows what is new. */
@RunWith(TalkShareTestRunner.class)
public class OldPollingTest {

    @Test
    public void bootStartsThePollingWhichShowsEachNewNoticeOnce() throws Exception {
        StubServer server = StubServerFixture.start();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent boot = new Intent("android.intent.action.BOOT_COMPLETED");

        View push = Robolectric.buildActivity(SettingsActy.class).setup().get().findViewById(R.id.toggle_btn);
        push.performClick(); // notices switched off: no polling
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        push.performClick();
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(120_000, alarm.getIntervalMs());
        Intent poll = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());

        server.addPush("新文章", "看看这篇", "42", 1);
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(notices).getAllNotifications().size() == 1;
        });
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("新文章", shadowOf(notice).getContentTitle().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(NewsInfoDetailActy.class.getName(), open.getComponent().getClassName());
        assertEquals("42", open.getStringExtra("proid"));
        assertNotNull(Robolectric.buildActivity(NewsInfoDetailActy.class, open).setup().get().findViewById(R.id.wb));

        notices.cancelAll(); // the next poll asks only for what came after the last notice (dates are to the second)
        Thread.sleep(1100);
        server.addPush("又一篇", "也看看", "43", 2);
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 2);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(notices).getAllNotifications().size() == 1;
        });
        assertEquals("又一篇", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void aNoticesArticleIsSharedFromItsShareIcon() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002401");
        int artId = DetailTest.post("通知里的文章", 0);
        server.addPush("新文章", "看看这篇", String.valueOf(artId), 1);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
        Wait.until(() -> shadowOf(notices).getAllNotifications().size() == 1);
        Intent open = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        NewsInfoDetailActy page = Robolectric.buildActivity(NewsInfoDetailActy.class, open).setup().get();

        long now = SystemClock.uptimeMillis();
        page.findViewById(R.id.pro_share_iv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Wait.until(() -> TipTest.popupView(R.id.wechat_rbtn) != null);
        ShareSDK.completeNextShare(Wechat.NAME);
        TipTest.popupView(R.id.wechat_rbtn).performClick();
        Wait.until(() -> server.shares().contains(artId + " 0"));
    }
}

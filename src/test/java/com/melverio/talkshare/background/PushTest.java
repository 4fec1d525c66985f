package com.melverio.talkshare.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.find.NotifyListener;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.ListenerUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class PushTest {

    @Test
    public void aPushToTheBoundAccountIsShownAndItsTapOpensThePost() throws Exception {
        Accounts.registerAndLogIn(StubServerFixture.start(), "13700000001");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String account = "tdxd_" + SharedPreferencesUtil.getInstance().getIntData("userId");
        String[] told = {null};
        NotifyListener shown = ListenerUtil.getInstance().getNotifyListener();
        ListenerUtil.getInstance().setNotifyListener(s -> told[0] = s);

        assertFalse(PushServiceFactory.push(app, "tdxd_0", "t", "s", "{}", Collections.emptyMap()));
        assertTrue(PushServiceFactory.push(app, account, "新文章", "看看", "{\"pushType\":\"5\",\"pushId\":\"42\"}",
                Collections.singletonMap("pushType", "5")));
        ShadowLooper.idleMainLooper();
        assertEquals("", told[0]);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新文章", shadowOf(notification).getContentTitle().toString());

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticelDetialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("artId", 0));
        ListenerUtil.getInstance().setNotifyListener(shown);
        main.finish();
    }

    @Test
    public void theCityOfTheDevicesPositionIsBoundAsAPushTag() {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13700000002");
        Application app = RuntimeEnvironment.getApplication();
        // the device's push service keeps tags across runs: start with neither city bound
        PushServiceFactory.getCloudPushService().unbindTag(CloudPushService.DEVICE_TARGET, new String[]{"1000", "1001"}, null, null);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(31.23);
        at.setLongitude(121.47);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> server.position("13700000002") != null);
        ShadowLooper.idleMainLooper();
        assertFalse(PushServiceFactory.push(app, "1000", "北京", "", "{}", Collections.emptyMap()));
        assertTrue(PushServiceFactory.push(app, "1001", "上海", "", "{}", Collections.emptyMap()));
    }
}

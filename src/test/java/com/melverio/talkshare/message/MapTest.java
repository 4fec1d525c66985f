package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.BaiduActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.netease.nim.uikit.session.SessionActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The map screen: the device's place picked in a chat, sent and opened from its row. */
@RunWith(TalkShareTestRunner.class)
public class MapTest {

    @Test
    public void aPlacePickedInAChatIsSentShownAndOpenedOnTheMap() {
        StubServer server = StubServerFixture.start();
        LoginBeen friend = Accounts.registerAndLogIn(server, "13900000301");
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000302");
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(31.2);
        at.setLongitude(121.4);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        SessionActivity chat = RedPacketTest.chat(me, friend.getIM().getAccid(), SessionTypeEnum.P2P);
        click(Views.shown(chat.getWindow().getDecorView(), "位置"));
        BaiduActivity pick = open(BaiduActivity.class, Views.next(chat, BaiduActivity.class));
        Wait.until(() -> ((MapView) pick.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude == 31.2);
        click(pick.findViewById(R.id.tv_complete));
        assertTrue(pick.isFinishing());

        click(Views.row(chat.findViewById(android.R.id.list), "我: 上海"));
        BaiduActivity shown = open(BaiduActivity.class, Views.next(chat, BaiduActivity.class));
        assertEquals(View.GONE, shown.findViewById(R.id.tv_complete).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MapStatus status = ((MapView) shown.findViewById(R.id.bmapView)).getMap().getMapStatus();
        assertEquals(31.2, status.target.latitude, 0);
        assertEquals(121.4, status.target.longitude, 0);
        assertEquals(18, status.zoom, 0);
    }
}

package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.BaiduActivity;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The map screen: a place sent in a chat, and the device's place picked to send. */
@RunWith(TalkShareTestRunner.class)
public class MapTest {

    @Test
    public void aPlaceSentInAChatIsCentredOnTheMap() {
        BaiduActivity map = open(BaiduActivity.class, new Intent().putExtra("callback", 2)
                .putExtra("latitude", 30.27).putExtra("longitude", 120.15).putExtra("address", "西湖"));
        assertEquals(View.GONE, map.findViewById(R.id.tv_complete).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MapStatus status = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
        assertEquals(30.27, status.target.latitude, 0);
        assertEquals(120.15, status.target.longitude, 0);
        assertEquals(18, status.zoom, 0);
    }

    @Test
    public void theDevicesPlaceIsPickedAndHandedBack() {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(31.2);
        at.setLongitude(121.4);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        final String[] picked = new String[1];
        Activity chat = open(Activity.class, new Intent());
        BaiduActivity.start(chat, (longitude, latitude, address) -> picked[0] = longitude + "," + latitude + " " + address);
        BaiduActivity map = open(BaiduActivity.class, Views.next(chat, BaiduActivity.class));
        MapView view = (MapView) map.findViewById(R.id.bmapView);
        Wait.until(() -> view.getMap().getMapStatus().target.latitude == 31.2);
        click(map.findViewById(R.id.tv_complete));
        assertTrue(picked[0], picked[0].startsWith("121.4,31.2 上海"));
    }
}

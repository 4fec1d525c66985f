package com.melverio.talkshare.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The find tab: position from the device, people nearby and following them, topics and the boards. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FindTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    /** The device's position, as Android's location service reports it. */
    static void devicePosition(double latitude, double longitude) {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(latitude);
        at.setLongitude(longitude);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
    }

    /** Registers a user named name who reports a position, as MainActivity uploads it. */
    static void userAt(String phone, String name, double latitude, double longitude) {
        Accounts.registerAndLogIn(server(), phone);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uname", name);
        assertEquals("200", Accounts.request(params, 1, 2, "/user").getBackcode());
        params.clear();
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        assertEquals("200", Accounts.request(params, 1, 2, "/user/position").getBackcode());
    }

    private static StubServer server() {
        return StubServer.start();
    }

    static List<String> names(View root, int list, int name) {
        RecyclerView recycler = root.findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(name);
            if (text != null) names.add(text.getText().toString());
        }
        return names;
    }

    @Test
    public void devicePositionGivesTheCityAndThePeopleNearbyWhoCanBeFollowed() {
        userAt("13800000001", "小明", 31.30, 121.50); // near Shanghai
        userAt("13800000003", "小红", 39.90, 116.40); // Beijing
        Accounts.registerAndLogIn(server, "13800000002");
        devicePosition(31.23, 121.47);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> server.position("13800000002") != null);
        assertArrayEquals(new double[]{31.23, 121.47}, server.position("13800000002"), 1e-9);
        LocationMode mode = BaseApplication.getInstance().getLocationMode();
        assertEquals("上海", mode.getCityName());
        assertEquals("1001", mode.getCityId());

        main.findViewById(R.id.findTab).performClick();
        Wait.until(() -> names(main.getWindow().getDecorView(), R.id.findNearByPersonRecycler, R.id.nearByPersonName).size() == 2);
        assertEquals(Arrays.asList("小明", "小红"),
                names(main.getWindow().getDecorView(), R.id.findNearByPersonRecycler, R.id.nearByPersonName));
        RecyclerView nearby = main.findViewById(R.id.findNearByPersonRecycler);
        View first = nearby.getChildAt(0);
        assertEquals("8.29km", ((TextView) first.findViewById(R.id.nearByPersonMin)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertTrue(first.findViewById(R.id.nearByPersonAtt).performClick());
        Wait.until(() -> server.follows("13800000002", "13800000001"));
        Wait.until(() -> nearby.getChildAt(0).findViewById(R.id.nearByPersonChat).getVisibility() == View.VISIBLE);
    }
}

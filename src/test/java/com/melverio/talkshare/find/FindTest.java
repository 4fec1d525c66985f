package com.melverio.talkshare.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.find.fragment.FindSubjectDetails;
import com.melverio.talkshare.find.fragment.MoreSubjectActivity;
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

    /** A post of the logged-in user, as ReleaseActivity sends it: to a topic (or none), from a position. */
    static void post(String text, String topicId, double latitude, double longitude) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", text);
        params.put("contentHead", text);
        params.put("topicId", topicId);
        params.put("cityInfo", "{\"cityName\":\"上海\",\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}");
        assertEquals("200", Accounts.request(params, 9020, 2, "/articles").getBackcode());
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
        post("北京的帖子", "", 39.90, 116.40);
        userAt("13800000003", "小红", 39.90, 116.40); // Beijing
        post("外滩的帖子", "", 31.24, 121.49);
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
        Wait.until(() -> names(main.getWindow().getDecorView(), R.id.findRecyclerView, R.id.homePostContent).size() == 2);
        assertEquals(Arrays.asList("外滩的帖子", "北京的帖子"), names(main.getWindow().getDecorView(), R.id.findRecyclerView, R.id.homePostContent));
        RecyclerView nearby = main.findViewById(R.id.findNearByPersonRecycler);
        View first = nearby.getChildAt(0);
        assertEquals("8.29km", ((TextView) first.findViewById(R.id.nearByPersonMin)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertTrue(first.findViewById(R.id.nearByPersonAtt).performClick());
        Wait.until(() -> server.follows("13800000002", "13800000001"));
        Wait.until(() -> nearby.getChildAt(0).findViewById(R.id.nearByPersonChat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nearby.getChildAt(0).findViewById(R.id.findNearByPersonHasAtt).getVisibility());
    }

    @Test
    @Config(qualifiers = "w1000dp-h2000dp")
    public void hotTopicsOpenWithTheirPostsAndTheFullList() {
        server.addTopic("早餐", "吃了什么");
        String walk = server.addTopic("散步", "去了哪里");
        String rain = server.addTopic("下雨", "带伞了吗");
        server.addTopic("电影", "看了什么");
        Accounts.registerAndLogIn(server, "13800000002");
        post("江边散步", walk, 31.2, 121.4);
        post("公园散步", walk, 31.2, 121.4);
        post("下大雨了", rain, 31.2, 121.4);
        devicePosition(31.2, 121.4); // the full list is asked for with the position
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.findTab).performClick();
        View screen = main.getWindow().getDecorView();
        Wait.until(() -> names(screen, R.id.findHotSubjectRecycler, R.id.subjectTag).size() == 4);
        assertEquals(Arrays.asList("#散步#", "#下雨#", "#电影#", "#早餐#"), names(screen, R.id.findHotSubjectRecycler, R.id.subjectTag));

        RecyclerView topics = main.findViewById(R.id.findHotSubjectRecycler);
        assertTrue(topics.getChildAt(0).findViewById(R.id.subjectBackground).performClick());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(walk, open.getStringExtra("subjectId"));
        FindSubjectDetails details = Robolectric.buildActivity(FindSubjectDetails.class, open).setup().get();
        Wait.until(() -> names(details.getWindow().getDecorView(), R.id.findSubjectRecyclerView, R.id.homePostContent).size() == 2);
        assertEquals(Arrays.asList("公园散步", "江边散步"), names(details.getWindow().getDecorView(), R.id.findSubjectRecyclerView, R.id.homePostContent));
        assertEquals("#散步#", ((TextView) details.findViewById(R.id.findSubjectTitleTag)).getText().toString());
        assertEquals("去了哪里", ((TextView) details.findViewById(R.id.findSubjectTag)).getText().toString());
        assertEquals("参与话题(2人参与)", ((TextView) details.findViewById(R.id.findSubjectRelease)).getText().toString());

        assertTrue(topics.getChildAt(4).findViewById(R.id.findHeaderSubjectMore).performClick());
        Intent more = shadowOf(main).getNextStartedActivity();
        MoreSubjectActivity all = Robolectric.buildActivity(MoreSubjectActivity.class, more).setup().get();
        Wait.until(() -> names(all.getWindow().getDecorView(), R.id.findMoreSubjectRecyclerView, R.id.subjectTag).size() == 4);
        assertTrue(all.findViewById(R.id.findMoreSubjectRecyclerView).findViewById(R.id.subjectBackground).performClick());
        assertEquals(walk, shadowOf(all).getNextStartedActivity().getStringExtra("subjectId"));
    }
}

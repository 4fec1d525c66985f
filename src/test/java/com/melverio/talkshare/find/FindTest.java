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
import com.melverio.talkshare.find.fragment.FindNearByPersonActivity;
import com.melverio.talkshare.find.fragment.FindSubjectDetails;
import com.melverio.talkshare.find.fragment.FindTopListActivity;
import com.melverio.talkshare.find.fragment.PopularityListActivity;
import com.melverio.talkshare.find.fragment.MoreSubjectActivity;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.message.activity.VisiteFriendActivity;
import com.melverio.talkshare.release.activity.ReleaseActivity;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        devicePosition(31.2, 121.4); // a first fix after the start; the full list is asked for with the position
        Wait.until(() -> BaseApplication.getInstance().getLocationMode() != null);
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
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.findSubjectRelease).performClick(); // posts to the topic
        Intent release = shadowOf(details).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(walk, release.getStringExtra("subjectId"));

        assertTrue(topics.getChildAt(4).findViewById(R.id.findHeaderSubjectMore).performClick());
        Intent more = shadowOf(main).getNextStartedActivity();
        MoreSubjectActivity all = Robolectric.buildActivity(MoreSubjectActivity.class, more).setup().get();
        Wait.until(() -> names(all.getWindow().getDecorView(), R.id.findMoreSubjectRecyclerView, R.id.subjectTag).size() == 4);
        assertTrue(all.findViewById(R.id.findMoreSubjectRecyclerView).findViewById(R.id.subjectBackground).performClick());
        assertEquals(walk, shadowOf(all).getNextStartedActivity().getStringExtra("subjectId"));
    }

    /** Registers a user and has them follow the users of the given mids; returns their mid. */
    static int userFollowing(String phone, int... mids) {
        int mid = Integer.parseInt(Accounts.registerAndLogIn(server(), phone).getIM().getAccid());
        for (int other : mids) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("objMid", String.valueOf(other));
            assertEquals("200", Accounts.request(params, 9019, 2, "/user/attention").getBackcode());
        }
        return mid;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w1000dp-h2000dp")
    public void boardsRankTheMostReadPostsAndTheMostFollowedUsers() {
        int a = userFollowing("13800000001");
        int b = userFollowing("13800000002", a);
        userFollowing("13800000003", a, b);
        post("少人看", "", 31.2, 121.4);
        post("多人看", "", 31.2, 121.4);
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("artId", "2");
            assertEquals("200", Accounts.request(params, 1, 1, "/artdetail").getBackcode());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.findTab).performClick();
        View screen = main.getWindow().getDecorView();
        Wait.until(() -> names(screen, R.id.findTopListRecycler, R.id.subjectTag).size() == 4);
        assertEquals(Arrays.asList("精选榜", "人气榜", "土豪榜", "收益榜"), names(screen, R.id.findTopListRecycler, R.id.subjectTag));
        RecyclerView boards = main.findViewById(R.id.findTopListRecycler);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nullDataLinear).getVisibility()); // no one reported a position
        main.findViewById(R.id.nullDataLinear).findViewById(R.id.null_data_view_text2).performClick();
        assertEquals(VisiteFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        boards.getChildAt(1).findViewById(R.id.subjectBackground).performClick();
        Intent popular = shadowOf(main).getNextStartedActivity();
        PopularityListActivity week = Robolectric.buildActivity(PopularityListActivity.class, popular).setup().get();
        Wait.until(() -> names(week.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemName).size() == 3);
        assertEquals(Arrays.asList("用户0001", "用户0002", ""), names(week.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemName));
        assertEquals(Arrays.asList("人气增长：2", "人气增长：1", ""), names(week.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemPopularity));
        assertEquals("人气榜", ((TextView) week.findViewById(R.id.tv_title)).getText().toString());
        week.findViewById(R.id.right_Text).performClick();
        PopularityListActivity ever = Robolectric.buildActivity(PopularityListActivity.class, shadowOf(week).getNextStartedActivity()).setup().get();
        Wait.until(() -> names(ever.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemFans).size() == 3);
        assertEquals(Arrays.asList("粉丝：2", "粉丝：1", ""), names(ever.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemFans));
        assertEquals("人气总榜", text(ever, R.id.tv_title));

        boards.getChildAt(0).findViewById(R.id.subjectBackground).performClick();
        FindTopListActivity chosen = Robolectric.buildActivity(FindTopListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Wait.until(() -> names(chosen.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.homePostContent).size() == 1);
        assertEquals(Arrays.asList("多人看"), names(chosen.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.homePostContent));

        boards.getChildAt(2).findViewById(R.id.subjectBackground).performClick(); // no one has paid anything
        PopularityListActivity rich = Robolectric.buildActivity(PopularityListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Wait.until(() -> rich.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("土豪榜", text(rich, R.id.tv_title));
        assertEquals("静待一树花开，盼你英雄归来", text(rich, R.id.null_data_view_text));
    }

    /** The logged-in user (phone) tips the first post (artId 1) of author from the balance, as the detail page pays it with /pay. */
    static void tip(String phone, int author, int cents) {
        server().setBalance(phone, 10);
        server().setPayPassword(phone, "123456");
        HashMap<String, Object> params = new HashMap<>();
        params.put("exec", "add_play");
        params.put("payWay", "3");
        params.put("money", String.valueOf(cents));
        params.put("postMid", String.valueOf(author));
        params.put("artId", "1");
        params.put("passwd", "123456");
        assertEquals("200", Accounts.request(params, 1, 1, "/pay").getBackcode());
    }

    @Test
    public void theMoneyBoardsRankWhoPaidAndWhoWasPaidMost() {
        int author = userFollowing("13800000001");
        post("打赏我", "", 31.2, 121.4);
        userFollowing("13800000002");
        tip("13800000002", author, 100);
        userFollowing("13800000003");
        tip("13800000003", author, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.findTab).performClick();
        Wait.until(() -> names(main.getWindow().getDecorView(), R.id.findTopListRecycler, R.id.subjectTag).size() == 4);
        RecyclerView boards = main.findViewById(R.id.findTopListRecycler);

        boards.getChildAt(2).findViewById(R.id.subjectBackground).performClick();
        PopularityListActivity rich = Robolectric.buildActivity(PopularityListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Wait.until(() -> names(rich.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemName).size() == 3);
        assertEquals(Arrays.asList("用户0003", "用户0002", ""), names(rich.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemName));
        assertEquals(Arrays.asList("豪赏：￥3.00", "豪赏：￥1.00", ""), names(rich.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemFans));

        boards.getChildAt(3).findViewById(R.id.subjectBackground).performClick();
        PopularityListActivity earned = Robolectric.buildActivity(PopularityListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Wait.until(() -> names(earned.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemFans).size() == 2);
        assertEquals(Arrays.asList("收益：￥4.00", ""), names(earned.getWindow().getDecorView(), R.id.popularityRecyclerView, R.id.popularityItemFans));
    }

    @Test
    public void peopleNearbyListOpensFromTheFindTabAndHidesWhenPositionSharingIsOff() {
        String[] names = {"甲", "乙", "丙", "丁"};
        for (int i = 0; i < names.length; i++) userAt("1380000000" + (i + 1), names[i], 31.2 + i * 0.1, 121.4);
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        devicePosition(31.2, 121.4);
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.findTab).performClick();
        Wait.until(() -> names(guest.getWindow().getDecorView(), R.id.findNearByPersonRecycler, R.id.nearByPersonName).size() == 4);
        RecyclerView strip = guest.findViewById(R.id.findNearByPersonRecycler);
        strip.getChildAt(0).findViewById(R.id.nearByPersonAtt).performClick();
        assertEquals(LoginStartActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Accounts.registerAndLogIn(server, "13800000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.findTab).performClick();
        Wait.until(() -> names(main.getWindow().getDecorView(), R.id.findNearByPersonRecycler, R.id.nearByPersonName).size() == 4);
        ((RecyclerView) main.findViewById(R.id.findNearByPersonRecycler)).getChildAt(4).findViewById(R.id.findNearByMore).performClick();
        FindNearByPersonActivity all = Robolectric.buildActivity(FindNearByPersonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View list = all.getWindow().getDecorView();
        Wait.until(() -> names(list, R.id.findMoreSubjectRecyclerView, R.id.nearByPersonName).size() == 4);
        assertEquals(Arrays.asList(names), names(list, R.id.findMoreSubjectRecyclerView, R.id.nearByPersonName));

        HashMap<String, Object> off = new HashMap<>();
        off.put("uKey", "position");
        off.put("uValue", "off"); // as SettingActivity sets it
        assertEquals("200", Accounts.request(off, 9046, 2, "/user/option").getBackcode());
        MainActivity hidden = Robolectric.buildActivity(MainActivity.class).setup().get();
        hidden.findViewById(R.id.findTab).performClick();
        Wait.until(() -> hidden.findViewById(R.id.nullDataLinear) != null && "去开启".equals(text(hidden, R.id.nullDataLinear, R.id.null_data_view_text2)));
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.nullDataLinear).getVisibility());
        assertEquals("开启附近的人，发现身边的TA", text(hidden, R.id.nullDataLinear, R.id.null_data_view_text));
        hidden.findViewById(R.id.nullDataLinear).findViewById(R.id.null_data_view_text2).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(hidden).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(android.app.Activity a, int parent, int id) {
        return ((TextView) a.findViewById(parent).findViewById(id)).getText().toString();
    }
}

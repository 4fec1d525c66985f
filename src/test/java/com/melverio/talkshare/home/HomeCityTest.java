package com.melverio.talkshare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.activity.HomeCheckCityActivity;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.home.been.CityCountryBeen;
import com.melverio.talkshare.home.been.CityStateBeen;
import com.melverio.talkshare.home.been.OverseasCityBeen;
import com.melverio.talkshare.pinyin.util.SideBar;
import com.melverio.talkshare.service.UpdataCityListService;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The city the home feed is for: the list the app keeps from the stub, and the choice on HomeCheckCityActivity. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeCityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        for (String key : new String[]{"HomeCity", "CityUpDataTime", "SelectCityHistory", "NowCity"}) {
            SharedPreferencesUtil.getInstance().saveStringData(key, "");
        }
        for (Class<?> table : new Class<?>[]{CityBeen.class, CityCountryBeen.class, CityStateBeen.class, OverseasCityBeen.class}) {
            DataSupport.deleteAll(table);
        }
    }

    /** Runs the city list service as started, until the domestic cities it saved number count. */
    private static void runCityService(Intent started, int count) {
        assertEquals(UpdataCityListService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UpdataCityListService.class, started).create();
        Wait.until(() -> DataSupport.where("countryId = ?", "0").find(CityBeen.class).size() == count);
    }

    private static HomeCheckCityActivity openCityScreen(Intent intent) {
        HomeCheckCityActivity city = Robolectric.buildActivity(HomeCheckCityActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the overseas page builds its grid after 150 ms
        return city;
    }

    private static List<String> domesticCities(HomeCheckCityActivity city) {
        ListAdapter adapter = ((ListView) city.findViewById(R.id.homeCheckCityDomesticListView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 1; i < adapter.getCount(); i++) { // 0 is the header
            names.add(((CityBeen) adapter.getItem(i)).getCityName());
        }
        return names;
    }

    @Test
    public void cityListComesFromTheStubAndIsFetchedAgainWhenItChanges() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        runCityService(service, 6);
        HomeCheckCityActivity city = openCityScreen(null);
        assertEquals(Arrays.asList("北京", "成都", "广州", "杭州", "上海", "深圳"), domesticCities(city));
        SideBar sideBar = city.findViewById(R.id.homeCheckCitySideBar);
        float s = (Arrays.asList(SideBar.letters).indexOf("S") + 0.5f) * sideBar.getHeight() / SideBar.letters.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, s, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ListView domestic = city.findViewById(R.id.homeCheckCityDomesticListView);
        assertEquals("上海", ((CityBeen) domestic.getSelectedItem()).getCityName()); // the first city under the letter
        city.findViewById(R.id.homeCheckCityOverseas).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView overseas = city.findViewById(R.id.homeCheckCityOverSeasRecyelerView);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < overseas.getChildCount(); i++) {
            TextView cell = overseas.getChildAt(i).findViewById(R.id.homeCheckCityOverseasItem);
            if (cell != null) cells.add(cell.getText().toString());
        }
        assertEquals(Arrays.asList("日本", "东京", "美国", "纽约", "洛杉矶"), cells);
        overseas.getChildAt(3).findViewById(R.id.homeCheckCityOverseasItem).performClick();
        assertEquals("日本", shadowOf(city).getResultIntent().getStringExtra("cityName"));

        server.addCity("南京", "N");
        runCityService(service, 7);
        assertTrue(domesticCities(openCityScreen(null)).contains("南京"));
    }

    @Test
    public void chosenCityReturnsToTheFeedWhichIsRequestedForItAndKept() {
        Accounts.registerAndLogIn(server, "13700000002");
        HomeFeedTest.post("上海的帖子", "上海", 0);
        HomeFeedTest.post("北京的帖子", "北京", 0);
        MainActivity main = HomeFeedTest.launch();
        runCityService(shadowOf(main).getNextStartedService(), 6);
        HomeFeedTest.waitForRows(main, 2);
        main.findViewById(R.id.homeCity).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        HomeCheckCityActivity city = openCityScreen(pick);
        ListView list = city.findViewById(R.id.homeCheckCityDomesticListView);
        list.performItemClick(null, 1 + domesticCities(city).indexOf("上海"), 0);
        assertTrue(city.isFinishing());
        assertEquals(1001, shadowOf(city).getResultCode());
        shadowOf(main).receiveResult(pick, 1001, shadowOf(city).getResultIntent());
        Wait.until(() -> HomeFeedTest.rows(main).equals(Arrays.asList("text 上海的帖子")));
        assertEquals("上海", ((TextView) main.findViewById(R.id.homeCity)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.homeTabNum).getVisibility()); // another city's posts are not new ones

        MainActivity again = HomeFeedTest.launch();
        HomeFeedTest.waitForRows(again, 1);
        assertEquals(Arrays.asList("text 上海的帖子"), HomeFeedTest.rows(again));
        assertEquals("上海", ((TextView) openCityScreen(null).findViewById(R.id.homeCheckCityHistoryCityOne)).getText().toString());
    }
}

package com.melverio.talkshare.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.city.CheckCityActivity;
import com.melverio.talkshare.city.CityInfoHasCountry;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The older city choice (city/CheckCityActivity): the list from /City/getCityJson, kept in JxDao, and the last cities chosen. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OldCityTest {

    @Before
    public void setUp() {
        StubServerFixture.start();
    }

    /** Opens the screen for the city of the id and waits for its domestic page. */
    private static CheckCityActivity open(String cityId) {
        Intent intent = new Intent().putExtra("cityID", cityId);
        ActivityController<CheckCityActivity> c = Robolectric.buildActivity(CheckCityActivity.class, intent).setup();
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return c.get().findViewById(R.id.now_location) != null;
        });
        return c.get();
    }

    private static String chosen(Activity a) {
        assertEquals(1001, shadowOf(a).getResultCode());
        return ((CityInfoHasCountry) shadowOf(a).getResultIntent().getSerializableExtra("checkCity")).getCity_name();
    }

    @Test
    public void choosesACityFromTheListOrBySearchAndKeepsTheLastOnes() {
        CheckCityActivity city = open("1000");
        assertEquals("北京", ((Button) city.findViewById(R.id.now_location)).getText().toString());
        ListView list = city.findViewById(R.id.lv_contacts);
        assertEquals(7, list.getAdapter().getCount()); // the header and the six domestic cities
        int shanghai = -1;
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if ("上海".equals(((CityInfoHasCountry) list.getAdapter().getItem(i)).getCity_name())) shanghai = i;
        }
        list.performItemClick(list, shanghai, 0);
        assertEquals("上海", chosen(city));
        assertTrue(city.isFinishing());

        city = open("1000");
        Screens.click(city, R.id.btn_contanctFriends); // the abroad tab is marked, the domestic one not
        assertEquals(Color.BLACK, ((Button) city.findViewById(R.id.btn_contanctFriends)).getCurrentTextColor());
        assertEquals(0xFF999999, ((Button) city.findViewById(R.id.btn_goodFriends)).getCurrentTextColor());
        Screens.click(city, R.id.btn_goodFriends);
        Button last = city.findViewById(R.id.history_location_One);
        assertEquals("上海", last.getText().toString());
        Screens.type(city, R.id.search_cityEdit, "hangzhou");
        ListView found = city.findViewById(R.id.search_lv_contacts);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found, 0, 0);
        assertEquals("杭州", chosen(city));
    }
}

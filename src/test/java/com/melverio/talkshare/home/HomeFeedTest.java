package com.melverio.talkshare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.home.been.BannerBeen;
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

import stubserver.StubServer;

/** The home tab's feed: posts made on the stub through the app's own request layer, as ReleaseActivity sends them. */
@RunWith(TalkShareTestRunner.class)
public class HomeFeedTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        SharedPreferencesUtil.getInstance().saveStringData("HomeCity", "");
        Accounts.registerAndLogIn(server, "13700000001");
    }


    /** POST /articles with the text, the city and the uploaded images ReleaseActivity would send; returns the artId. */
    static int post(String text, String city, int images) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", text);
        params.put("contentHead", text);
        params.put("cityInfo", "{\"cityName\":\"" + city + "\"}");
        if (images > 0) {
            List<String> group = new ArrayList<>();
            for (int i = 0; i < images; i++) {
                group.add("{\"imgUrl\":\"img" + i + "\",\"width\":400,\"height\":300,\"imgAlias\":\"img" + i + "\"}");
            }
            params.put("articlesImgGroup", group.toString());
        }
        BaseMode answer = Accounts.request(params, 9020, 2, "/articles");
        assertEquals("200", answer.getBackcode());
        return new JsonParser().parse(answer.getBackdata()).getAsJsonObject().get("artId").getAsInt();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Kind and text of each feed row on screen, top down. */
    static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.homeRecyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.homePostContent);
            String kind = row.findViewById(R.id.bannerView) != null ? "banner"
                    : row.findViewById(R.id.homeBigImage) != null ? "big"
                    : row.findViewById(R.id.homeSomeImgOne) != null ? "some"
                    : row.findViewById(R.id.homeOneImage) != null ? "one" : text != null ? "text" : null;
            if (kind != null) {
                rows.add(text == null || text.getText().length() == 0 ? kind : kind + " " + text.getText());
            }
        }
        return rows;
    }

    static void waitForRows(MainActivity main, int count) {
        Wait.until(() -> rows(main).size() >= count);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void postsShowNewestFirstInTheirItemKinds() {
        post("只有文字", "北京", 0);
        post("一张图", "北京", 1);
        server.addWebArticle("活动", "web.png", "http://h5.example/a");
        post("四张图", "上海", 4);
        server.addBanner("轮播", "banner.png", "http://h5.example/b");
        MainActivity main = launch();
        waitForRows(main, 5);
        assertEquals(Arrays.asList("banner", "some 四张图", "big", "one 一张图", "text 只有文字"), rows(main));
        RecyclerView list = main.findViewById(R.id.homeRecyclerView);
        assertEquals("4图", ((TextView) list.getChildAt(2).findViewById(R.id.homeSomeImgTag)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void pullToRefreshShowsNewPostsAndTheirCountOnTheHomeTab() {
        post("旧的", "北京", 0);
        MainActivity main = launch();
        waitForRows(main, 1);
        post("新的一", "北京", 0);
        post("新的二", "北京", 0);
        pull(main.findViewById(R.id.homeRecyclerView));
        Wait.until(() -> rows(main).size() == 3);
        assertEquals(Arrays.asList("text 新的二", "text 新的一", "text 旧的"), rows(main));
        TextView badge = main.findViewById(R.id.homeTabNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 1; i <= 17; i++) {
            post("帖子" + i, "北京", 0);
        }
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.homeRecyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 15 + 2); // refresh header and footer around the page
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 17 + 2);
        list.scrollBy(0, 100000);
        assertTrue(rows(main).contains("text 帖子1"));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void tappingAPostOpensItsDetailAndABannerItsPage() {
        int artId = post("第一篇", "北京", 0);
        int banner = server.addBanner("轮播", "banner.png", "http://h5.example/b");
        MainActivity main = launch();
        waitForRows(main, 2);
        RecyclerView list = main.findViewById(R.id.homeRecyclerView);
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticelDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(artId, detail.getIntExtra("artId", -1));
        ArticelDetialActivity page = Robolectric.buildActivity(ArticelDetialActivity.class, detail).setup().get();
        TextView author = page.findViewById(R.id.tv_name);
        Wait.until(() -> "用户0001".contentEquals(author.getText()));

        list.getChildAt(1).findViewById(R.id.bannerImage).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BannerDetialActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(banner, ((BannerBeen) web.getSerializableExtra("bannerInfo")).getArtId());
    }

    /** Drags the list down from its top and lets go, as a finger pulling to refresh. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}

package com.melverio.talkshare.oldhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.frag.HomeFrag;
import com.melverio.talkshare.frag.NewsFragment;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.WebInfoDetailActy;
import com.melverio.talkshare.city.CheckCityActivity;
import com.melverio.talkshare.city.CityInfoHasCountry;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

/** The older main screen's home (frag/HomeFrag): its columns, each column's news list with the banners, the city of the local column. */
@RunWith(TalkShareTestRunner.class)
public class OldHomeTest {

    /** The shown view holding this text, or null. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView shown(Activity a, String text) {
        Wait.until(() -> text(a.getWindow().getDecorView(), text) != null);
        return text(a.getWindow().getDecorView(), text);
    }

    /** The column names the strip shows, in order. */
    private static String tabs(Activity a) {
        StringBuilder names = new StringBuilder();
        LinearLayout strip = a.findViewById(R.id.mRadioGroup_content);
        for (int i = 0; i < strip.getChildCount(); i++) names.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        return names.toString().trim();
    }

    /** The news list of the column shown. */
    private static ListView list(FragmentActivity main) {
        ViewPager pager = main.findViewById(R.id.article_viewpager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.news_lv);
    }

    /** Waits until the list shows a post of this title and returns its position (after the banners). */
    private static int post(ListView list, String title) {
        int[] at = {-1};
        Wait.until(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof NewsInfoVO && title.equals(((NewsInfoVO) item).getTitle())) at[0] = i;
            }
            return at[0] >= 0 && text(list, title) != null;
        });
        return at[0];
    }

    private static int posts(ListView list) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NewsInfoVO) n++;
        }
        return n;
    }

    /** The titles of the posts the list holds, in order. */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NewsInfoVO) titles.append(((NewsInfoVO) list.getAdapter().getItem(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    /** The older home as the older main screen shows it (acty/MainActivity stays out until frag/MsgCenterFrag is in). */
    private static FragmentActivity openMain() {
        FragmentActivity main = Robolectric.buildActivity(com.melverio.talkshare.acty.MainActivity.class).setup().get();
        Wait.until(() -> ((LinearLayout) main.findViewById(R.id.mRadioGroup_content)).getChildCount() > 0);
        return main;
    }

    @Test
    public void eachColumnListsItsPostsUnderTheBannersAndOpensThem() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002301");
        OldBoardTest.publish("3", "资讯头条", "1000", "北京");
        OldBoardTest.publish("2", "本地新闻", "1000", "北京");
        int banner = server.addBanner("春季活动", "http://img.media-host.example/b.png", "http://h5.example/spring");
        int score = server.score("13900002301");

        FragmentActivity main = openMain();
        assertEquals("本地 资讯 生活 美食", tabs(main));
        Wait.until(() -> ShadowToast.showedToast("签到成功\n恭喜获得5积分")); // the daily sign-in answers on its own
        assertEquals(score + 5, server.score("13900002301"));
        post(list(main), "本地新闻");
        assertEquals(1, posts(list(main)));

        Screens.click(shown(main, "资讯"));
        ListView news = list(main);
        int at = post(news, "资讯头条");
        news.performItemClick(news.getChildAt(at - news.getFirstVisiblePosition()), at, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertNotNull(article.getExtras().get("articleId"));

        ViewPager banners = (ViewPager) ((ViewGroup) news.findViewById(R.id.icv_topView)).getChildAt(0);
        Screens.click(banners.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebInfoDetailActy.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/spring", web.getStringExtra("url"));
        assertEquals(banner, web.getIntExtra("articleId", 0));
    }

    @Test
    public void aColumnPulledAndThenScrolledToTheEndListsEachPostOnce() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002304");
        OldBoardTest.publish("2", "旧新闻", "1000", "北京");
        FragmentActivity main = openMain();
        ListView news = list(main);
        post(news, "旧新闻");
        OldBoardTest.publish("2", "新新闻", "1000", "北京");
        ViewPager pager = main.findViewById(R.id.article_viewpager);
        NewsFragment column = (NewsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        column.onRefresh(); // pulled
        column.onScrollStateChanged(news, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // and stopped at the end before the answer
        Wait.until(() -> titles(news).equals("新新闻 旧新闻"));
    }

    @Test
    public void theColumnsChosenAndTheCityChosenStayTheUsers() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002302");
        OldBoardTest.publish("2", "北京新闻", "1000", "北京");
        OldBoardTest.publish("2", "上海新闻", "1001", "上海");
        FragmentActivity main = openMain();
        post(list(main), "北京新闻");

        Screens.click(main, R.id.button_more_columns); // drop 美食 from the columns read
        View selected = TipTest.popupView(R.id.recycle_selected);
        Wait.until(() -> ((ViewGroup) selected).getChildCount() == 4);
        ((ViewGroup) selected).getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        Screens.click(((ViewGroup) selected).getChildAt(3).findViewById(R.id.delelte));
        Screens.click(TipTest.popupView(R.id.tv_finish));
        Wait.until(() -> tabs(main).equals("本地 资讯 生活"));

        Screens.click(main, R.id.city_tv);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckCityActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, 1001, new Intent().putExtra("checkCity", new CityInfoHasCountry("0", "中国", "上海", "1001")));

        Wait.until(() -> "1001".equals(server.cityId("13900002302")));
        FragmentActivity again = openMain(); // the user's columns and city come back from the server
        assertEquals("本地 资讯 生活", tabs(again));
        HomeFrag home = (HomeFrag) again.getSupportFragmentManager().getFragments().get(0);
        Wait.until(() -> "1001".equals(home.getCityId()));
        Wait.until(() -> list(again).getEmptyView() != null); // the first load (asked before the city came) has answered
        home.accordRefresh(); // as the main screen does when its home tab is tapped again
        Wait.until(() -> posts(list(again)) == 1);
        post(list(again), "上海新闻");
    }

    @Test
    public void aUserWithoutACityGetsTheOneTheyAreIn() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002303");
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(31.23);
        at.setLongitude(121.47);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        openMain();
        Wait.until(() -> "1001".equals(server.cityId("13900002303")));
    }

    @Test
    public void loggedOutAllColumnsShowAndChoosingThemAsksForTheLogin() {
        StubServerFixture.start();
        FragmentActivity main = openMain();
        assertEquals("本地 资讯 生活 美食", tabs(main));
        Screens.click(main, R.id.button_more_columns);
        assertEquals(LoginActy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

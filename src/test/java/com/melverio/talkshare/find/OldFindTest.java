package com.melverio.talkshare.find;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.layoutmanager.NewReleaseActy;
import com.melverio.talkshare.layoutmanager.NewReleaseNextActy;
import com.melverio.talkshare.layoutmanager.RichEditor;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The older find tab (find/FindFragment): the activities, their pages and the past ones, and the boards' heads. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OldFindTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** The older main screen (acty/MainActivity) shows the tab in its frame. */
    private static FragmentActivity findTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        return host;
    }

    private static String idOf(Intent intent) {
        return ((NowActivityBeen) intent.getSerializableExtra("NowActivityBeen")).getId();
    }

    @Test
    public void activitiesOpenTheirPageAndThePastOnes() {
        OldLogin.as(server, "13700000131");
        String running = server.addActivity("冬至征文", day(-3), day(10), 0, 0, 0);
        for (int i = 1; i <= 12; i++) server.addActivity("往期" + i, day(-40 - i), day(-i), 0, 0, 0);
        FragmentActivity tab = findTab();
        GridView past = tab.findViewById(R.id.befor_activity);
        Wait.until(() -> past.getChildCount() == 3);
        ViewPager top = tab.findViewById(R.id.viewpagerTop);
        Wait.until(() -> top.getChildCount() == 1);
        ShadowLooper.idleMainLooper();
        click(top.getChildAt(0));
        assertEquals(running, idOf(shadowOf(tab).getNextStartedActivity()));
        click(past.getChildAt(0));
        assertEquals("往期1", ((NowActivityBeen) shadowOf(tab).getNextStartedActivity().getSerializableExtra("NowActivityBeen")).getTitle());

        click(tab.findViewById(R.id.more_activityTag));
        BeforActivity before = Robolectric.buildActivity(BeforActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = before.findViewById(R.id.ptzlv_container);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10); // a page of ten
        list.setSelection(list.getAdapter().getCount() - 1); // the bottom asks for the rest
        Wait.until(() -> list.getAdapter().getCount() == 12);
        list.performItemClick(null, 11, 11);
        Intent page = shadowOf(before).getNextStartedActivity();
        assertEquals("往期12", ((NowActivityBeen) page.getSerializableExtra("NowActivityBeen")).getTitle());

        FindActivityAty screen = Robolectric.buildActivity(FindActivityAty.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = screen.findViewById(R.id.find_activity_web);
        assertEquals("http://api.sharehub.example/index.php/Home/Activities/getDetail?id=" + idOf(page), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkOffTheActivitysSiteOpensInTheBrowserNotUnderTheBridge() {
        NowActivityBeen bean = new NowActivityBeen();
        bean.setId(server.addActivity("冬至征文", day(-3), day(10), 0, 0, 0));
        FindActivityAty screen = Robolectric.buildActivity(FindActivityAty.class, new Intent().putExtra("NowActivityBeen", bean)).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = screen.findViewById(R.id.find_activity_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "http://api.sharehub.example/index.php/Home/Activities/getDetail?id=1"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.example/item"));
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/item", browser.getDataString());
    }

    @Test
    public void aContributionNeedsATitleAndGoesToItsActivity() {
        OldLogin.as(server, "13700000137");
        FindTest.devicePosition(30.3, 120.2);
        String id = server.addActivity("冬至征文", day(-3), day(10), 5, 0, 0);
        FragmentActivity tab = findTab();
        ViewPager top = tab.findViewById(R.id.viewpagerTop);
        Wait.until(() -> top.getChildCount() == 1);
        click(top.getChildAt(0));
        FindActivityAty screen = Robolectric.buildActivity(FindActivityAty.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = screen.findViewById(R.id.find_activity_web);
        ((FindWebLoadJs) shadowOf(web).getJavascriptInterface("NowActivity")).Contributors(); // the page's "contribute" button
        Intent contribute = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewReleaseActy editor = Robolectric.buildActivity(NewReleaseActy.class, contribute).setup().get();
        ShadowLooper.idleMainLooper();
        RichEditor text = editor.findViewById(R.id.editor);
        text.setText("包饺子");
        click(editor.findViewById(R.id.right_Text));
        assertEquals("请添输入标题", toast());
        type(editor, R.id.release_title, "我的冬至");
        click(editor.findViewById(R.id.right_Text));
        assertEquals("不能少于5字", toast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        text.setText("包饺子，看雪");
        click(editor.findViewById(R.id.right_Text));
        NewReleaseNextActy column = Robolectric.buildActivity(NewReleaseNextActy.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        GridView grid = column.findViewById(R.id.release_grid);
        Wait.until(() -> grid.getAdapter() != null);
        grid.performItemClick(grid, 1, 1);
        click(column.findViewById(R.id.right_Text));
        Wait.until(column::isFinishing);
        assertEquals(Arrays.asList("我的冬至"), server.contributions(id));
    }

    /** Shares the activity's page to WeChat, as a user does from its share button. */
    public static void share(NowActivityBeen bean) {
        FindActivityAty screen = Robolectric.buildActivity(FindActivityAty.class, new Intent().putExtra("NowActivityBeen", bean)).setup().get();
        ShadowLooper.idleMainLooper();
        click(screen.findViewById(R.id.right_share));
        ShareSDK.completeNextShare(Wechat.NAME);
        click(TipTest.popupView(R.id.wechat_rbtn));
    }

    @Test
    public void sharingAnActivityHandsOutItsRedPacketsWhileAnyAreLeft() {
        NowActivityBeen bean = new NowActivityBeen();
        bean.setId(server.addActivity("冬至征文", day(-3), day(10), 0, 1, 500));
        OldLogin.as(server, "13700000132");
        share(bean);
        Wait.until(() -> server.balance("13700000132") == 5.0);
        Wait.until(() -> TipTest.popupView(R.id.tv_getMoney) != null);
        assertEquals("5.0", ((TextView) TipTest.popupView(R.id.tv_getMoney)).getText().toString());
        OldLogin.as(server, "13700000133");
        share(bean);
        Wait.until(() -> TipTest.popupView(R.id.tv_failuer) != null); // none left: encouraging words, no amount
        assertEquals(0.0, server.balance("13700000133"), 1e-9);
    }

    @Test
    public void theBoardsShowThisWeeksMostFollowed() {
        for (String phone : new String[]{"13700000134", "13700000135", "13700000136"}) {
            OldLogin.as(server, phone);
            HashMap<String, Object> params = new HashMap<>();
            params.put("uname", "用户" + phone.substring(8));
            Accounts.request(params, 1, 2, "/user");
            params.clear();
            params.put("objMid", "1");
            if (!phone.endsWith("134")) Accounts.request(params, 1, 2, "/user/attention");
        }
        FragmentActivity tab = findTab();
        Fragment find = tab.getSupportFragmentManager().getFragments().get(0);
        View[] fans = new View[1];
        Wait.until(() -> {
            for (Fragment f : find.getChildFragmentManager().getFragments()) {
                TextView tag = f.getView() == null ? null : f.getView().findViewById(R.id.top_tag);
                if (tag != null && "人气周榜".equals(tag.getText().toString())) fans[0] = f.getView();
            }
            return fans[0] != null;
        });
        assertEquals("用户134", ((TextView) fans[0].findViewById(R.id.txt_top_one)).getText().toString());
        assertEquals("2", ((TextView) fans[0].findViewById(R.id.top_one_up)).getText().toString());
        assertEquals("空", ((TextView) fans[0].findViewById(R.id.txt_top_two)).getText().toString());
        click(fans[0]);
        Intent board = shadowOf(tab).getNextStartedActivity();
        FindTopListActivity list = Robolectric.buildActivity(FindTopListActivity.class, board).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("人气周榜", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = list.findViewById(R.id.fans_news_lv);
        Wait.until(() -> rows.getChildCount() == 1);
        assertEquals("用户134", ((TextView) rows.getChildAt(0).findViewById(R.id.fans_name_tv)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.fans_sum_tv)).getText().toString());
    }

    @Test
    public void theWeeklyBoardSwitchesToTheAllTimeOne() {
        OldLogin.as(server, "13700000137");
        OldLogin.as(server, "13700000138");
        HashMap<String, Object> params = new HashMap<>();
        params.put("objMid", "1");
        Accounts.request(params, 1, 2, "/user/attention");
        FindTopListActivity week = Robolectric.buildActivity(FindTopListActivity.class,
                new Intent().putExtra("rid", 3).putExtra("type", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        TextView all = week.findViewById(R.id.right_Text);
        assertEquals("总榜", all.isShown() ? all.getText().toString() : null);
        click(all);
        FindTopListActivity ever = Robolectric.buildActivity(FindTopListActivity.class, shadowOf(week).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("人气总榜", ((TextView) ever.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, ever.findViewById(R.id.right_Text).getVisibility());
        ListView rows = ever.findViewById(R.id.fans_news_lv);
        Wait.until(() -> rows.getChildCount() == 1);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.fans_sum_tv)).getText().toString());
    }
}

package com.melverio.talkshare.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.search.activity.SearchActivity;
import com.melverio.talkshare.search.fragment.SearchResultBase;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The search screen: suggestions, hot words and history, then results of users, groups and posts from the stub. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchTest {
    private static final String ME = "13700000001", ANNA = "13700000002", BERT = "13700000003";

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, BERT);
        Accounts.registerAndLogIn(server, ANNA);
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "0002 的春天");
        post.put("contentHead", "0002 的春天");
        assertEquals("200", Accounts.request(post, 9020, 2, "/articles").getBackcode());
        Accounts.registerAndLogIn(server, ME);
    }

    /** Texts of the shown views with this id under root, top down. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void search(SearchActivity a, String word) {
        Screens.type(a, R.id.searchContentEdit, word);
        Screens.click(a, R.id.searchRightBtn);
    }

    /** The result pages of the last search: all, users, groups. */
    private static List<Fragment> pages(SearchActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag(SearchResultBase.class.getName()).getChildFragmentManager().getFragments();
    }

    private static View row(View text) {
        while (!(text.getParent() instanceof android.support.v7.widget.RecyclerView)) text = (View) text.getParent();
        return text;
    }

    @Test
    public void entryShowsSuggestedUsersHotWordsAndTheLastTwoSearches() {
        SearchActivity a = open();
        View root = a.getWindow().getDecorView();
        Wait.until(() -> texts(root, R.id.recommendUserName).size() == 2);
        assertEquals(Arrays.asList("用户0003", "用户0002"), texts(root, R.id.recommendUserName));
        for (String word : Arrays.asList("0002", "0003", "0002")) {
            search(a, word); // each answered before the next search replaces its pages
            Wait.until(() -> texts(pages(a).get(0).getView(), R.id.recommendUserName).size() == 1
                    && texts(pages(a).get(1).getView(), R.id.searchResultUserName).size() == 1
                    && pages(a).get(2).getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        }
        Screens.click(a, R.id.searchContentEditClear);
        assertEquals(Arrays.asList("0002"), texts(root, R.id.searchHistoryFirst));
        assertEquals(Arrays.asList("0003"), texts(root, R.id.searchHistorySecond));

        SearchActivity again = open();
        View againRoot = again.getWindow().getDecorView();
        Wait.until(() -> texts(againRoot, android.R.id.text1).size() == 2);
        assertEquals(Arrays.asList("0002", "0003"), texts(againRoot, android.R.id.text1)); // most searched first
        assertEquals(Arrays.asList("0002"), texts(againRoot, R.id.searchHistoryFirst));
        ((ListView) again.findViewById(R.id.searchHotSearchListView)).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("0003", ((TextView) again.findViewById(R.id.searchContentEdit)).getText().toString());
        assertTrue(again.getSupportFragmentManager().findFragmentByTag(SearchResultBase.class.getName()).isVisible());
    }

    @Test
    public void theHomeBarsEntryOpensSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.homeSearch);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), entry.getComponent().getClassName());
    }

    @Test
    public void resultsShowUsersGroupsAndPostsAndOpenThem() {
        SearchActivity a = open();
        search(a, "0002");
        View all = pages(a).get(0).getView(), users = pages(a).get(1).getView(), groups = pages(a).get(2).getView();
        Wait.until(() -> texts(all, R.id.homePostContent).size() == 1 && texts(users, R.id.searchResultUserName).size() == 1);
        assertEquals(Arrays.asList("用户0002"), texts(all, R.id.recommendUserName));
        assertEquals(Arrays.asList("0002 的春天"), texts(all, R.id.homePostContent));
        assertFalse(all.findViewById(R.id.searchResultAllGroupRelative).isShown());
        Wait.until(() -> groups.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关群组", ((TextView) groups.findViewById(R.id.null_data_view_text)).getText().toString());

        Screens.click(all.findViewById(R.id.searchResultAllUserMore)); // to the users page
        assertEquals(Arrays.asList("+关注"), texts(users, R.id.searchResultUserAttention));
        Screens.click(users.findViewById(R.id.searchResultUserAttention));
        Wait.until(() -> texts(users, R.id.searchResultUserAttention).equals(Arrays.asList("已关注")));
        assertTrue(server.follows(ME, ANNA));

        Screens.click(row(users.findViewById(R.id.searchResultUserName)));
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getIntExtra("mID", -1));
        Screens.click(row(all.findViewById(R.id.homePostContent)));
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticelDetialActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1, post.getIntExtra("artId", -1));
    }

    @Test
    public void anEmptyWordIsRefusedAndAWordWithoutMatchesShowsNothingFound() {
        SearchActivity a = open();
        Screens.click(a, R.id.searchRightBtn);
        assertEquals("请输入关键词", Screens.toast());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(SearchResultBase.class.getName()) == null);
        HashMap<String, Object> empty = new HashMap<>();
        empty.put("type", "1");
        empty.put("words", "");
        BaseMode refused = Accounts.request(empty, 9017, 1, "/search");
        assertEquals("20002 请输入关键词", refused.getBackcode() + " " + refused.getBackmsg());

        search(a, "没有的词");
        View all = pages(a).get(0).getView();
        Wait.until(() -> all.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关动态", ((TextView) all.findViewById(R.id.null_data_view_text)).getText().toString());
    }

    @Test
    public void aGroupFoundIsAskedToJoinAndItsOwnerIsTold() {
        Accounts.registerAndLogIn(server, "13700000004");
        HashMap<String, Object> group = new HashMap<>();
        group.put("tname", "跑步团");
        group.put("icon", "g.png");
        assertEquals("200", Accounts.request(group, 1, 2, "/im/group").getBackcode());
        Accounts.registerAndLogIn(server, "13700000005");
        SearchActivity a = open();
        search(a, "跑步");
        View groups = pages(a).get(2).getView();
        Wait.until(() -> texts(groups, R.id.searchResultGroupAdd).equals(Arrays.asList("申请加群")));
        Screens.click(groups.findViewById(R.id.searchResultGroupAdd));
        Wait.until(() -> server.systemMessages("13700000004").size() == 1);
        assertTrue(server.systemMessages("13700000004").get(0).startsWith("入群申请: 用户0005申请加入群跑步团"));
    }
}

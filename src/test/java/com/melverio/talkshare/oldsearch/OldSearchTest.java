package com.melverio.talkshare.oldsearch;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.scrollToEnd;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.SearchActy;
import com.melverio.talkshare.acty.SearchResultActy;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Network;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The older search: results (users to follow, posts), the records of searches made, the hot words, and the empty word. */
@RunWith(TalkShareTestRunner.class)
public class OldSearchTest {
    private static final String ME = "13700000011", ANNA = "13700000002";

    private StubServer server;
    private String mid;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, ANNA);
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "0002 的春天");
        post.put("contentHead", "0002 的春天");
        assertEquals("200", Accounts.request(post, 9020, 2, "/articles").getBackcode());
        LoginBeen me = Accounts.registerAndLogIn(server, ME);
        Context app = RuntimeEnvironment.getApplication();
        mid = me.getIM().getAccid();
        SharedPreferencesUtil.setMid(app, mid); // as the older login keeps them
        SharedPreferencesUtil.setToken(app, me.getAccess_token());
    }

    /** Searches the word from the search screen and opens the results it starts. */
    private static SearchResultActy search(SearchActy a, String word) {
        ((TextView) a.findViewById(R.id.search_edtv)).setText(word);
        click(a.findViewById(R.id.search_btn));
        Intent started = shadowOf(a).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(SearchResultActy.class, started).setup().get();
    }

    /** The texts of this view in each row the list shows. */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchShowsUsersToFollowAndPostsAndOpensThem() {
        SearchResultActy result = search(Robolectric.buildActivity(SearchActy.class).setup().get(), "0002");
        ListView users = result.findViewById(R.id.article_lv);
        Wait.until(() -> rows(users, R.id.tv_uname).equals(Arrays.asList("用户0002")));
        click(users.getAdapter().getView(0, null, users).findViewById(R.id.btn_attention));
        Wait.until(() -> server.follows(ME, ANNA));
        Wait.until(() -> users.getAdapter().getView(0, null, users).findViewById(R.id.img_attention).getVisibility() == View.VISIBLE);
        users.performItemClick(null, 0, 0);
        Intent user = shadowOf(result).getNextStartedActivity();
        assertEquals(OtherCenterAty.class.getName(), user.getComponent().getClassName());
        assertEquals("1", user.getStringExtra("mid"));

        click(result.findViewById(R.id.btn_dynamic));
        ListView posts = result.findViewById(R.id.news_lv);
        Wait.until(() -> rows(posts, R.id.post_content).equals(Arrays.asList("0002 的春天...")));
        ((TextView) result.findViewById(R.id.search_edtv)).setText(""); // an empty box empties the shown posts
        assertEquals(0, rows(posts, R.id.post_content).size());
        ((TextView) result.findViewById(R.id.search_edtv)).setText("春天"); // and a Chinese word finds them again
        Wait.until(() -> rows(posts, R.id.post_content).equals(Arrays.asList("0002 的春天...")));
        posts.performItemClick(null, 0, 0);
        Intent post = shadowOf(result).getNextStartedActivity();
        assertEquals(NewArticleDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1, post.getIntExtra("articleId", -1));
    }

    @Test
    public void aPageOfUsersThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        for (int i = 21; i <= 29; i++) Accounts.registerAndLogIn(server, "137000000" + i);
        SearchResultActy result = search(Robolectric.buildActivity(SearchActy.class).setup().get(), "用户");
        LoadMoreListView users = result.findViewById(R.id.article_lv);
        Wait.until(() -> rows(users, R.id.tv_uname).size() == 10);
        Network.dropsTheRequestOf(() -> scrollToEnd(users));
        Wait.until(() -> {
            scrollToEnd(users);
            return rows(users, R.id.tv_uname).size() == 11;
        });
    }

    @Test
    public void searchesMadeAreRecordedUntilCleared() {
        ActivityController<SearchActy> screen = Robolectric.buildActivity(SearchActy.class).setup();
        SearchActy a = screen.get();
        SearchResultActy result = search(a, "0002");
        ListView users = result.findViewById(R.id.article_lv);
        Wait.until(() -> rows(users, R.id.tv_uname).equals(Arrays.asList("用户0002")));
        ((TextView) result.findViewById(R.id.search_edtv)).setText("0011"); // typed on the results screen
        Wait.until(() -> rows(users, R.id.tv_uname).equals(Arrays.asList("用户0011")));
        screen.pause().resume();
        ListView records = a.findViewById(R.id.lv_search_record);
        List<String> shown = rows(records, R.id.record_tv);
        shown.sort(null);
        assertEquals(Arrays.asList("0002", "0011"), shown);

        a.findViewById(R.id.delete_iv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("已清空搜索记录", toast());
        assertEquals(0, records.getAdapter().getCount());
        assertEquals(mid, SharedPreferencesUtil.getMid(a)); // still logged in
        a.findViewById(R.id.delete_iv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("暂无搜索记录", toast());
    }

    @Test
    public void hotWordsAreTheWordsSearchedMostAndOpenTheirResults() {
        SearchActy first = Robolectric.buildActivity(SearchActy.class).setup().get();
        for (String word : new String[]{"0011", "0002", "0002"}) {
            ListView users = search(first, word).findViewById(R.id.article_lv);
            Wait.until(() -> rows(users, R.id.tv_uname).size() == 1);
        }
        SearchActy a = Robolectric.buildActivity(SearchActy.class).setup().get();
        ListView hot = a.findViewById(R.id.hot_search_record);
        Wait.until(() -> rows(hot, R.id.hot_tv).equals(Arrays.asList("0002", "0011")));
        hot.performItemClick(null, 1, 1);
        assertEquals("0011", shadowOf(a).getNextStartedActivity().getStringExtra("searchKey"));
    }

    @Test
    public void anEmptyWordIsRefused() {
        SearchActy a = Robolectric.buildActivity(SearchActy.class).setup().get();
        assertNull(search(a, ""));
        assertEquals("请输入搜索内容", toast());
        assertNull(SharedPreferencesUtil.getSharedPreference(a, "record"));
    }
}

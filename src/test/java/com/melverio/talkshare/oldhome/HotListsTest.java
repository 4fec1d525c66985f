package com.melverio.talkshare.oldhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.ColFrag;
import com.melverio.talkshare.frag.HotCommentFrag;
import com.melverio.talkshare.frag.NoColFrag;
import com.melverio.talkshare.model.DoorModel;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.HttpGetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;

import stubserver.StubServer;

/** The older home's hot lists: frag/HotCommentFrag the most commented posts, frag/ColFrag the most collected, frag/NoColFrag the empty page. */
@RunWith(TalkShareTestRunner.class)
public class HotListsTest {

    @Test
    public void hotListsShowTheMostCommentedAndCollectedPosts() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002501");
        OldBoardTest.publish("3", "少评论", "1000", "北京");
        OldBoardTest.publish("3", "多评论", "1000", "北京");
        OldBoardTest.publish("3", "被收藏", "1000", "北京");
        server.addComment("13900002501", 1, "一条");
        server.addComment("13900002501", 2, "一条");
        server.addComment("13900002501", 2, "两条");
        HashMap<String, Object> collect = new HashMap<>();
        collect.put("art_id", "3");
        final BaseMode[] answer = new BaseMode[1];
        new HttpGetUtils("/Favorites", collect, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answer[0] = (BaseMode) msg.obj;
            }
        }, "POST", 3).start();
        Wait.until(() -> answer[0] != null);

        FragmentActivity host = host(HotCommentFrag.newInstance(2));
        ListView comments = host.findViewById(R.id.hot_comment_lv);
        Wait.until(() -> comments.getAdapter() != null);
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("多评论", ((DoorModel) comments.getAdapter().getItem(0)).getTitle());
        assertEquals("1评论", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.comment)).getText().toString());
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals("2", shadowOf(host).getNextStartedActivity().getStringExtra("proid"));

        ListView collected = host(ColFrag.newInstance(2)).findViewById(R.id.col_rank_lv);
        Wait.until(() -> collected.getAdapter() != null);
        assertEquals(1, collected.getAdapter().getCount());
        assertEquals("被收藏", ((DoorModel) collected.getAdapter().getItem(0)).getTitle());
        NoColFrag empty = new NoColFrag();
        host(empty);
        assertEquals("暂无收藏", ((TextView) empty.getView()).getText().toString());
    }

    /** Adds the list to a plain activity and shows it, as a pager does with the page the user turns to. */
    private static FragmentActivity host(Fragment list) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list.setUserVisibleHint(true);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return a;
    }
}

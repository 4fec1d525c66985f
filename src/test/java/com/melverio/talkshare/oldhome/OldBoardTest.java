package com.melverio.talkshare.oldhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.FindTopListActivity;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.HttpGetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;

import stubserver.StubServer;

/** The older posts' board (frag/HotDoorFrag in the older find tab's boards): the week's most read posts. */
@RunWith(TalkShareTestRunner.class)
public class OldBoardTest {

    /** Publishes a post to a column as the logged-in user (the older publishing screen's request). */
    static void publish(String column, String title, String cityId, String cityName) {
        HashMap<String, Object> post = new HashMap<>();
        post.put("indus_id", column);
        post.put("title", title);
        post.put("content_head", title);
        post.put("rel_city_info", "{\"city_id\":\"" + cityId + "\",\"city_name\":\"" + cityName + "\"}");
        final BaseMode[] answer = new BaseMode[1];
        new HttpGetUtils("/Article", post, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answer[0] = (BaseMode) msg.obj;
            }
        }, "POST", 3).start();
        Wait.until(() -> answer[0] != null);
        assertEquals("1001", answer[0].getBackcode());
    }

    @Test
    public void theWeeksBoardListsTheMostReadPostsFirst() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002304");
        publish("3", "没人看", "1000", "北京");
        publish("3", "少人看", "1000", "北京");
        publish("3", "多人看", "1000", "北京");
        for (String artId : new String[]{"3", "2", "3"}) {
            HashMap<String, Object> read = new HashMap<>();
            read.put("artId", artId);
            assertEquals("200", Accounts.request(read, 1, 1, "/artdetail").getBackcode());
        }
        FindTopListActivity board = Robolectric.buildActivity(FindTopListActivity.class,
                new Intent().putExtra("rid", 1).putExtra("type", 1)).setup().get();
        ListView rows = board.findViewById(R.id.hot_door_lv);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("多人看", ((NewsInfoVO) rows.getAdapter().getItem(0)).getTitle());
        assertEquals("少人看", ((NewsInfoVO) rows.getAdapter().getItem(1)).getTitle());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(3, shadowOf(board).getNextStartedActivity().getIntExtra("articleId", 0));
    }
}

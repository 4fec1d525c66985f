package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.OtherUserActy;
import com.melverio.talkshare.acty.ReceiveRewardActy;
import com.melverio.talkshare.frag.PlayRewardFrag;
import com.melverio.talkshare.frag.RewardFrag;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Tips received (with following the tipper) and the rankings of tips received and given. */
@RunWith(TalkShareTestRunner.class)
public class RewardsTest {
    private static final String ME = "13700000004", GIVER = "13700000005";
    private StubServer server;
    private int giverMid;

    /** GIVER tips 2 yuan on a post of ME, paid from the balance as the detail page pays it. */
    @Before
    public void setUp() {
        server = StubServerFixture.start();
        String myMid = OldLogin.as(server, ME).getIM().getAccid();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "值得打赏");
        int artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        giverMid = Integer.parseInt(Accounts.registerAndLogIn(server, GIVER).getIM().getAccid());
        server.setBalance(GIVER, 10);
        server.setPayPassword(GIVER, "123456");
        HashMap<String, Object> tip = new HashMap<>();
        tip.put("exec", "add_play");
        tip.put("postMid", myMid);
        tip.put("artId", "" + artId);
        tip.put("money", "200");
        tip.put("payWay", "3");
        tip.put("passwd", "123456");
        assertEquals("200", Accounts.request(tip, 2, 1, "/pay").getBackcode());
    }

    @Test
    public void tipsReceivedAreListedAndTheTipperFollowed() {
        ReceiveRewardActy a = Robolectric.buildActivity(ReceiveRewardActy.class).setup().get();
        ListView list = a.findViewById(R.id.rec_reward_lv);
        Wait.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("用户0005", text(row, R.id.rec_nickname_tv));
        assertEquals("赏了你 2.0 元", text(row, R.id.other_tv));
        assertEquals("值得打赏", text(row, R.id.rec_title_tv));
        Screens.click(row.findViewById(R.id.rec_reback_tv));
        Wait.until(() -> "关注成功".equals(Screens.toast()));
        assertTrue(server.follows(ME, GIVER));
        assertEquals("已关注", text(list.getChildAt(0), R.id.rec_reback_tv));
    }

    @Test
    public void rankingsShowWhoWasTippedAndWhoTipped() {
        ListView received = ranking(RewardFrag.newInstance(1), R.id.reward_lv);
        assertEquals("用户0004", text(received.getChildAt(0), R.id.reward_name_tv));
        assertEquals("2.0元", text(received.getChildAt(0), R.id.reward_sum_rbtn));
        ListView given = ranking(PlayRewardFrag.newInstance(1), R.id.play_reward_lv);
        assertEquals("用户0005", text(given.getChildAt(0), R.id.reward_name_tv));
        long now = SystemClock.uptimeMillis();
        given.getChildAt(0).findViewById(R.id.reward_name_tv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherUserActy.class.getName(), user.getComponent().getClassName());
        assertEquals(giverMid, user.getIntExtra("yMid", 0));
    }

    /** A ranking page shown as a pager shows it (visible to the user), once its one row is there. */
    private static ListView ranking(Fragment page, int list) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        ListView rows = host.findViewById(list);
        Wait.until(() -> rows.getChildCount() == 1);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

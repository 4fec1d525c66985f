package com.melverio.talkshare.olduser;

import static com.melverio.talkshare.olduser.UserCentreTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.FansFrag;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;

import stubserver.StubServer;

/** The top list's users' boards (frag/FansFrag): users by the fans they gained, the user's own row marked; by the money they paid out. */
@RunWith(TalkShareTestRunner.class)
public class FansRankTest {

    private static void follow(LoginBeen who) {
        HashMap<String, Object> follow = new HashMap<>();
        follow.put("objMid", who.getIM().getAccid());
        Accounts.request(follow, 1, 2, "/user/attention");
    }

    @Test
    public void ranksUsersByFansOfTheDay() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = OldLogin.as(server, "13900002461");
        LoginBeen second = Accounts.registerAndLogIn(server, "13900002462");
        follow(me);
        Accounts.registerAndLogIn(server, "13900002463");
        follow(me);
        follow(second);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FansFrag board = FansFrag.newInstance(1, 3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        ListView list = board.getView().findViewById(R.id.fans_news_lv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list), next = list.getAdapter().getView(1, null, list);
        assertEquals("用户2461", text(first, R.id.fans_name_tv));
        assertEquals("2", text(first, R.id.up_sum_tv));
        assertEquals("用户2462", text(next, R.id.fans_name_tv));
        assertEquals("1", text(next, R.id.fans_sum_tv));
        assertEquals(R.color.pale_yellow, org.robolectric.Shadows.shadowOf(first.findViewById(R.id.ll_all).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theRichBoardRanksWhoPaidOutMost() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002464");
        server.addPayment("13900002464", 2, "add_play", "打赏", "3", 12.5);
        server.addPayment("13900002464", 2, "3", "提现", "1", 50); // a withdrawal pays no one

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FansFrag board = FansFrag.newInstance(2, 2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        ListView list = board.getView().findViewById(R.id.fans_news_lv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("用户2464", text(first, R.id.fans_name_tv));
        assertEquals("12.50", text(first, R.id.fans_sum_tv));
    }
}

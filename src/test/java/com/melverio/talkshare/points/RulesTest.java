package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.PlayCashWay;
import com.melverio.talkshare.acty.PointRuleActy;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The points rules and the cash-out guide: each screen lists the rules of its own kind. */
@RunWith(TalkShareTestRunner.class)
public class RulesTest {

    @Test
    public void eachRulesScreenShowsItsOwnRules() {
        StubServer server = StubServerFixture.start();
        server.addRule(3, "每日签到", "签到一次得5积分");
        server.addRule(3, "发帖", "发帖一次得10积分");
        server.addRule(4, "到账时间", "提现1-3个工作日到账");

        ListView points = list(Robolectric.buildActivity(PointRuleActy.class).setup().get(), R.id.point_rule_lv);
        Wait.until(() -> points.getChildCount() == 2);
        assertEquals("发帖", title(points, 1));

        ListView cash = list(Robolectric.buildActivity(PlayCashWay.class).setup().get(), R.id.listview);
        Wait.until(() -> cash.getChildCount() == 1);
        assertEquals("到账时间", title(cash, 0));
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static String title(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }
}

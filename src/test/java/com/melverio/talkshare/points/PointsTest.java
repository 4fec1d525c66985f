package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.CommonQuestionActy;
import com.melverio.talkshare.acty.ExchangeActy;
import com.melverio.talkshare.acty.PointActy;
import com.melverio.talkshare.acty.TotalSharePointActy;
import com.melverio.talkshare.frag.ExchageWalletFrag;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** One's points: the points page with its record and rules, the shares, and points turned into balance. */
@RunWith(TalkShareTestRunner.class)
public class PointsTest {
    private static final String ME = "13700000003";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        OldLogin.as(server, ME);
    }

    @Test
    public void pointsPageOpensTheRecordAndTheRulesAndTheSharesAreListed() {
        server.addRule(3, "每日签到", "签到一次得5积分");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointActy.class).putExtra("score", 25);
        PointActy points = Robolectric.buildActivity(PointActy.class, intent).setup().get();
        assertEquals("25", ((TextView) points.findViewById(R.id.total_point_tv)).getText().toString());
        Screens.click(points, R.id.my_exchange_llyt);
        assertEquals(ExchangeActy.class.getName(), started().getComponent().getClassName());
        Screens.click(points, R.id.point_rule_llyt);
        CommonQuestionActy rules = Robolectric.buildActivity(CommonQuestionActy.class, started()).setup().get();
        ListView list = rules.findViewById(R.id.question_lv);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "分享的帖子");
        int artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        HashMap<String, Object> share = new HashMap<>();
        share.put("artId", "" + artId);
        share.put("SocialPlatform", "2");
        Accounts.request(share, 2, 2, "/share");
        ListView shares = Robolectric.buildActivity(TotalSharePointActy.class).setup().get().findViewById(R.id.total_lv);
        Wait.until(() -> shares.getChildCount() == 1);
        assertEquals("分享 分享的帖子", ((TextView) shares.getChildAt(0).findViewById(R.id.record_content_tv)).getText().toString());
    }

    @Test
    public void pointsTurnIntoBalanceUntilTheyAreTooFew() {
        server.setScore(ME, 1500);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExchageWalletFrag()).commitNow();
        exchangeTen(host);
        Wait.until(() -> "兑换成功".equals(Screens.toast()));
        assertEquals(500, server.score(ME));
        assertEquals(10.0, server.balance(ME), 0.001);

        exchangeTen(host); // 1000 points asked, 500 left: refused, nothing moves
        Wait.until(() -> "操作失败".equals(Screens.toast()));
        assertEquals(500, server.score(ME));
        assertEquals(10.0, server.balance(ME), 0.001);
    }

    /** Taps the 10 yuan card and agrees in the dialog. */
    private static void exchangeTen(FragmentActivity host) {
        View ten = host.findViewById(R.id.ten_iv);
        long now = SystemClock.uptimeMillis();
        ten.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ten.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定用1000积分兑换10元到钱包吗？", ((TextView) dialog.findViewById(R.id.exchange_msg_tv)).getText().toString());
        Screens.click(dialog.findViewById(R.id.exchange_sure_btn));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ExchangeGoodsActy;
import com.melverio.talkshare.acty.PointActy;
import com.melverio.talkshare.acty.PointMarketActy;
import com.melverio.talkshare.acty.ProductDetailActy;
import com.melverio.talkshare.frag.ExchangeRecordFrag;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import stubserver.StubServer;

/** The points page as the user centre opens it, the market, a product and its exchange, and the exchange orders. */
@RunWith(TalkShareTestRunner.class)
public class MarketTest {
    private static final String ME = "13700000002";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        OldLogin.as(server, ME);
        server.setScore(ME, 40);
    }

    /** The screen the last click opened. */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The market opened from the points page, with its products shown. */
    private static PointMarketActy market() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointActy.class).putExtra("score", 40);
        PointActy points = Robolectric.buildActivity(PointActy.class, intent).setup().get();
        assertEquals("40", text(points.findViewById(R.id.total_point_tv)));
        Screens.click(points, R.id.red_packet_llyt);
        PointMarketActy market = next(PointMarketActy.class);
        AbsListView grid = market.findViewById(R.id.market_gv);
        Wait.until(() -> grid.getChildCount() == 2);
        return market;
    }

    private static ProductDetailActy product(PointMarketActy market, int position) {
        AbsListView grid = market.findViewById(R.id.market_gv);
        grid.performItemClick(grid.getChildAt(position), position, position);
        ProductDetailActy detail = next(ProductDetailActy.class);
        Wait.until(() -> text(detail.findViewById(R.id.name_tv)).length() > 0);
        return detail;
    }

    @Test
    public void exchangeAProductOfTheMarket() {
        server.addProduct("话费充值卡", 30, "1");
        server.addProduct("保温杯", 50, "3");
        PointMarketActy market = market();
        assertEquals("30积分", text(((AbsListView) market.findViewById(R.id.market_gv)).getChildAt(0).findViewById(R.id.jifen_tv)));

        ProductDetailActy detail = product(market, 0);
        assertEquals("话费充值卡", text(detail.findViewById(R.id.name_tv)));
        assertEquals("30积分", text(detail.findViewById(R.id.pro_jifen_tv)));
        Screens.click(detail, R.id.exchange_product_btn);
        ExchangeGoodsActy form = next(ExchangeGoodsActy.class);
        Screens.type(form, R.id.edit_phone, ME);
        Screens.click(form, R.id.btn_commit);
        Wait.until(form::isFinishing);
        assertEquals(10, server.score(ME));

        Screens.click(market, R.id.change_record_rbtn);
        AbsListView orders = market.findViewById(R.id.exchange_lv);
        Wait.until(() -> orders.getChildCount() == 1);
        assertEquals("话费充值卡*1", text(orders.getChildAt(0).findViewById(R.id.product_tv)));
        assertEquals("30积分", text(orders.getChildAt(0).findViewById(R.id.consume_point_tv)));
        assertEquals("兑换成功", text(orders.getChildAt(0).findViewById(R.id.exchange_status_tv)));
    }

    @Test
    public void pulledWithNoOrdersTheExchangeRecordsStopTheSpinner() {
        PointMarketActy market = Robolectric.buildActivity(PointMarketActy.class, new Intent().putExtra("myScore", 40)).setup().get();
        Screens.click(market, R.id.change_record_rbtn);
        Wait.until(() -> ((AbsListView) market.findViewById(R.id.exchange_lv)).getEmptyView() != null);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) market.findViewById(R.id.exchange_lv).getParent();
        pull.setRefreshing(true); // as a pull shows the spinner and tells the records
        ((ExchangeRecordFrag) market.getSupportFragmentManager().findFragmentById(R.id.market_llyt)).onRefresh();
        Wait.until(() -> !pull.isRefreshing());
    }

    @Test
    public void recordsAnsweredAfterTheUserLeftTheMarketDoNotCrashIt() {
        Set<Thread> earlier = Wait.threads();
        ActivityController<PointMarketActy> controller = Robolectric.buildActivity(PointMarketActy.class, new Intent().putExtra("myScore", 40)).setup();
        Wait.forAnswers(earlier); // the market's products
        Set<Thread> before = Wait.threads();
        synchronized (server) { // the server answers the records only once the user has left
            Screens.click(controller.get(), R.id.change_record_rbtn);
            controller.pause().stop().destroy();
        }
        Wait.forAnswers(before);
    }

    @Test
    public void aProductDearerThanThePointsCannotBeExchanged() {
        server.addProduct("话费充值卡", 30, "1");
        server.addProduct("保温杯", 50, "3");
        ProductDetailActy detail = product(market(), 1);
        View exchange = detail.findViewById(R.id.exchange_product_btn);
        assertFalse(exchange.isClickable());
        long now = SystemClock.uptimeMillis();
        exchange.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        exchange.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(40, server.score(ME));
    }

    /** Scrolled to the bottom the market loads the next page; a product tapped then is the one shown. */
    @Test
    public void aProductOfTheNextPageOpensItself() {
        for (int i = 1; i <= 16; i++) server.addProduct("商品" + i, i, "1");
        PointMarketActy market = Robolectric.buildActivity(PointMarketActy.class, new Intent().putExtra("myScore", 40)).setup().get();
        AbsListView grid = market.findViewById(R.id.market_gv);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 15);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 20; i++) grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - i * 200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, -3600, 0));
        Wait.until(() -> grid.getAdapter().getCount() == 16);
        int position = grid.getFirstVisiblePosition();
        grid.performItemClick(grid.getChildAt(0), position, position);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(position + 1), detail.getStringExtra("proid"));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}

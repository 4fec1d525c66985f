package com.melverio.talkshare.mine;

import static com.melverio.talkshare.mine.MineProfileTest.click;
import static com.melverio.talkshare.mine.MineProfileTest.open;
import static com.melverio.talkshare.mine.MineProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.BalancePaymentDetailsActivity;
import com.melverio.talkshare.mine.activity.BalancePaymentsActivity;
import com.melverio.talkshare.mine.activity.MineBalanceActivity;
import com.melverio.talkshare.mine.activity.MineWithdrawalsRecordActivity;
import com.melverio.talkshare.mine.activity.WithdrawalsRecordDetailsActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The balance screen, its history with details, and the withdrawals made. */
@RunWith(TalkShareTestRunner.class)
public class MineBalanceTest {

    private static final String PHONE = "13700000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, PHONE);
    }

    /** Each list row's texts joined by spaces, top down. */
    static List<String> rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(ids[0]) == null) continue;
            StringBuilder line = new StringBuilder();
            for (int id : ids) line.append(line.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            rows.add(line.toString());
        }
        return rows;
    }

    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && text.contentEquals(((TextView) v).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private MineBalanceActivity balance() {
        MineBalanceActivity balance = open(MineProfileTest.mineTab(), R.id.mineUserBalance, MineBalanceActivity.class);
        Wait.until(() -> text(balance, R.id.mineUsersBalance).endsWith("元"));
        return balance;
    }

    private static <T extends Activity> T follow(Activity from, View row, Class<T> screen) {
        click(row);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void balanceHistoryShowsTotalsRowsFilterAndDetails() {
        server.setBalance(PHONE, 10);
        String red = server.addPayment(PHONE, 1, "1", "领取红包", "3", 12.5);
        server.addPayment(PHONE, 2, "2", "打赏", "2", 3);
        MineBalanceActivity balance = balance();
        assertEquals("19.5元", text(balance, R.id.mineUsersBalance));

        BalancePaymentsActivity payments = open(balance, R.id.mineBalancePayments, BalancePaymentsActivity.class);
        RecyclerView list = payments.findViewById(R.id.balancePaymentListView);
        int[] ids = {R.id.balancePaymentItemName, R.id.balancePaymentItemMoney};
        Wait.until(() -> rows(list, ids).size() == 2);
        assertEquals(Arrays.asList("打赏 -3.0元", "领取红包 +12.5元"), rows(list, ids));
        Wait.until(() -> text(payments, R.id.balancePaymentBalance).equals("累计收入 12.5元"));
        assertEquals("累计支出 3.0元", text(payments, R.id.balancePayment));

        ((TitleLayout) payments.findViewById(R.id.balancePaymentTitle)).findViewById(R.id.image_more).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = filter.getContentView().findViewById(R.id.lv_right_top);
        choices.performItemClick(null, 0, 0); // 收入
        Wait.until(() -> rows(list, ids).size() == 1);
        assertEquals(Arrays.asList("领取红包 +12.5元"), rows(list, ids));

        BalancePaymentDetailsActivity detail = follow(payments, row(list, R.id.balancePaymentItemName, "领取红包"),
                BalancePaymentDetailsActivity.class);
        Wait.until(() -> text(detail, R.id.balancePaymentDetailsNumber).equals(red));
        assertEquals("收款金额 12.5元 领取红包", text(detail, R.id.balancePaymentDetailsMoneyTag) + " "
                + text(detail, R.id.balancePaymentDetailsMoney) + " " + text(detail, R.id.balancePaymentDetailsDirection));
        assertEquals(View.GONE, detail.findViewById(R.id.balancePaymentDetailsTypeRel).getVisibility());
    }

    @Test
    public void withdrawalsMadeAreListedWithTheirDetails() {
        server.setBalance(PHONE, 100);
        server.addPayment(PHONE, 2, "2", "打赏", "3", 1);
        String first = server.addPayment(PHONE, 2, "3", "提现", "1", 20);
        server.addPayment(PHONE, 2, "3", "提现", "1", 30.5);
        MineBalanceActivity balance = balance();
        assertEquals("48.5元", text(balance, R.id.mineUsersBalance));

        MineWithdrawalsRecordActivity record = open(balance, R.id.mineBalanceRecord, MineWithdrawalsRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.balancePaymentListView);
        int[] ids = {R.id.withDrawalsRecordItemMoney, R.id.withDrawalsRecordItemState};
        Wait.until(() -> rows(list, ids).size() == 2);
        assertEquals(Arrays.asList("30.5元 提现中", "20.0元 提现中"), rows(list, ids));

        WithdrawalsRecordDetailsActivity detail = follow(record, row(list, R.id.withDrawalsRecordItemMoney, "20.0元"),
                WithdrawalsRecordDetailsActivity.class);
        Wait.until(() -> text(detail, R.id.withdrawalsDetailsNumber).equals(first));
        assertEquals("20.0元 提现中", text(detail, R.id.withdrawalsDetailsMoney) + " " + text(detail, R.id.withdrawalsDetailsStatus));
    }

    @Test
    public void scrollingToTheEndOfTheHistoryLoadsTheNextPage() {
        server.setBalance(PHONE, 100);
        for (int i = 1; i <= 17; i++) server.addPayment(PHONE, 2, "2", "打赏" + i, "3", 1);
        BalancePaymentsActivity payments = open(balance(), R.id.mineBalancePayments, BalancePaymentsActivity.class);
        RecyclerView list = payments.findViewById(R.id.balancePaymentListView);
        Wait.until(() -> list.getAdapter().getItemCount() == 15 + 1); // and the load-more footer (no pull to refresh here)
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 17 + 1);
        list.scrollBy(0, 100000);
        assertEquals("打赏1", rows(list, R.id.balancePaymentItemName).get(rows(list, R.id.balancePaymentItemName).size() - 1));
    }
}

package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.CarryCashActy;
import com.melverio.talkshare.acty.CarryRecordActy;
import com.melverio.talkshare.acty.GoldActy;
import com.melverio.talkshare.acty.GoldRecordActy;
import com.melverio.talkshare.acty.PayPasswordActivity;
import com.melverio.talkshare.acty.TransactionRecoderActivity;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The gold page (as the user centre opens it): the balance, cash-out and its record, the history of payments. */
@RunWith(TalkShareTestRunner.class)
public class GoldTest {
    private static final String ME = "13700000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        OldLogin.as(server, ME);
        server.setBalance(ME, 50);
        server.setPayPassword(ME, "123456");
    }

    private static GoldActy gold() {
        GoldActy a = Robolectric.buildActivity(GoldActy.class).setup().get();
        Wait.until(() -> ((TextView) a.findViewById(R.id.total_gold_tv)).getText().length() > 0);
        return a;
    }

    /** The screen the gold page opens with this entry. */
    private static <T extends Activity> T open(GoldActy gold, int entry, Class<T> screen) {
        Screens.click(gold, entry);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static CarryCashActy open() {
        return open(gold(), R.id.ll_take_money, CarryCashActy.class);
    }

    private static void fill(CarryCashActy a, String account, String name, String money) {
        Screens.type(a, R.id.way_account_edtv, account);
        Screens.type(a, R.id.carry_name_edtv, name);
        Screens.type(a, R.id.carry_cash_edtv, money);
    }

    private static GridPasswordView password() {
        return (GridPasswordView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pswView);
    }

    @Test
    public void cashOutTakesTheMoneyOffTheBalance() {
        CarryCashActy a = open();
        assertEquals("50.0元", ((TextView) a.findViewById(R.id.total_gold_tv)).getText().toString());
        fill(a, "me@example.com", "张三", "30");
        assertEquals("29.40", ((TextView) a.findViewById(R.id.carry_cash_tv)).getText().toString());
        Screens.click(a, R.id.carry_submit_btn);
        password().setText("123456");
        Wait.until(a::isFinishing);
        assertEquals("提现成功", Screens.toast());
        assertEquals(20.0, server.balance(ME), 0.001);

        CarryRecordActy record = open(gold(), R.id.ll_take_money_record, CarryRecordActy.class);
        ListView list = (ListView) record.findViewById(R.id.carry_record_lv);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("30.0元", text(list.getChildAt(0), R.id.carry_sum_tv));
        assertEquals("审核中", text(list.getChildAt(0), R.id.carry_state_tv));
        assertEquals("支付宝 me@example.com", text(list.getChildAt(0), R.id.carry_sum_way));
    }

    @Test
    public void aPayPasswordSetWithThePhonesCodeIsTheOneCashOutTakes() {
        PayPasswordActivity set = open(gold(), R.id.gold_payPwd, PayPasswordActivity.class);
        Screens.click(set, R.id.btn_getCode);
        Wait.until(() -> server.lastCode(ME) != null);
        Screens.type(set, R.id.ed_code, server.lastCode(ME));
        Screens.type(set, R.id.ed_password, "246810");
        Screens.type(set, R.id.ed_aginpwd, "246810");
        Screens.click(set, R.id.btn_regist);
        Wait.until(set::isFinishing);
        assertEquals("设置支付密码成功", Screens.toast());
        CarryCashActy a = open();
        fill(a, "me@example.com", "张三", "30");
        Screens.click(a, R.id.carry_submit_btn);
        password().setText("246810");
        Wait.until(a::isFinishing);
        assertEquals(20.0, server.balance(ME), 0.001);
    }

    @Test
    public void historyListsPaymentsWithTotalsAndOpensOne() {
        server.addPayment(ME, 1, "5", "打赏收入", "3", 8);
        server.addPayment(ME, 2, "4", "塞红包", "1", 3);
        GoldRecordActy records = open(gold(), R.id.ll_payment_details, GoldRecordActy.class);
        ListView list = (ListView) records.findViewById(R.id.red_record_lv);
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("8.0元", text(records.getWindow().getDecorView(), R.id.tv_income));
        assertEquals("3.0元", text(records.getWindow().getDecorView(), R.id.tv_expand));
        assertEquals("-3.0元", text(list.getChildAt(0), R.id.tv_money));
        assertEquals("+8.0元", text(list.getChildAt(1), R.id.tv_money));

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TransactionRecoderActivity detail = Robolectric.buildActivity(TransactionRecoderActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        Wait.until(() -> text(page, R.id.tv_payment_amount).length() > 0);
        assertEquals("8.0元", text(page, R.id.tv_payment_amount));
        assertEquals("交易成功", text(page, R.id.tv_payment_status));
        assertEquals("余额支付", text(page, R.id.tv_payment_method));
        assertEquals("来源", text(page, R.id.tv_source));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void checksStopTheCashOut() {
        CarryCashActy a = open();
        fill(a, "me@example.com", "", "30");
        Screens.click(a, R.id.carry_submit_btn);
        assertEquals("请填写完整信息", Screens.toast());
        fill(a, "me@example.com", "张三", "60");
        Screens.click(a, R.id.carry_submit_btn);
        assertEquals("可提现金额不足", Screens.toast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);

        fill(a, "me@example.com", "张三", "30");
        Screens.click(a, R.id.carry_submit_btn);
        GridPasswordView pwd = password();
        pwd.setText("654321"); // wrong: the field is cleared for another try, nothing is taken
        Wait.until(() -> pwd.getText().length() == 0);
        assertFalse(a.isFinishing());
        assertEquals(50.0, server.balance(ME), 0.001);

        SharedPreferencesUtil.setPhone(RuntimeEnvironment.getApplication(), ""); // no phone bound: cash-out is not opened
        GoldActy gold = gold();
        Screens.click(gold, R.id.ll_take_money);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

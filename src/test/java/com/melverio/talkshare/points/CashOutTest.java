package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.CarryCashActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.model.CashInfomationModle;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.HttpGetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Cash-out from the gold page's "提现": the balance, the amount, the account, the pay password. */
@RunWith(TalkShareTestRunner.class)
public class CashOutTest {
    private static final String ME = "13700000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        OldLogin.as(server, ME);
        server.setBalance(ME, 50);
        server.setPayPassword(ME, "123456");
    }

    /** Opened as the gold page opens it, with the cash information it fetched. */
    private static CarryCashActy open() {
        final BaseMode[] answer = new BaseMode[1];
        new HttpGetUtils("/Withdraw/getWithInfo", null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answer[0] = (BaseMode) msg.obj;
            }
        }, "GET", 22).start();
        Wait.until(() -> answer[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarryCashActy.class)
                .putExtra("CashInfo", GsonUtil.json2bean(answer[0].getBackdata(), CashInfomationModle.class));
        return Robolectric.buildActivity(CarryCashActy.class, intent).setup().get();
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
    }
}

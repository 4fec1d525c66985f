package com.melverio.talkshare.points;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ExchangeActy;
import com.melverio.talkshare.acty.ExchangeGoodsActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.SerializableHashMap;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Exchanging points for a product of the points market, and the points record. */
@RunWith(TalkShareTestRunner.class)
public class ExchangeTest {
    private static final String ME = "13700000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        OldLogin.as(server, ME);
        server.setScore(ME, 100);
    }

    /** The exchange form as a product's page opens it: the product in a SerializableHashMap under "map". */
    private static ExchangeGoodsActy exchange(String proId, String typeId, int score, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("proId", proId);
        map.put("typeId", typeId);
        map.put("score", score + "积分");
        map.put("proName", name);
        SerializableHashMap product = new SerializableHashMap();
        product.setMap(map);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeGoodsActy.class).putExtra("map", product);
        return Robolectric.buildActivity(ExchangeGoodsActy.class, intent).setup().get();
    }

    @Test
    public void exchangeTakesThePointsAndTheRecordShowsIt() {
        ExchangeGoodsActy a = exchange(server.addProduct("话费充值卡", 30, "1"), "1", 30, "话费充值卡");
        Screens.type(a, R.id.edit_phone, ME);
        Screens.click(a, R.id.btn_commit);
        Wait.until(a::isFinishing);
        assertEquals("兑换成功", Screens.toast());
        assertEquals(70, server.score(ME));

        ExchangeActy record = Robolectric.buildActivity(ExchangeActy.class).setup().get();
        ListView list = (ListView) record.findViewById(R.id.exchange_record_lv);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("话费充值卡", text(list, R.id.record_content_tv));
        assertEquals("-30", text(list, R.id.record_change_tv));
        assertEquals("70", text(list, R.id.record_remain_tv));
    }

    @Test
    public void checksStopTheExchange() {
        ExchangeGoodsActy a = exchange(server.addProduct("保温杯", 50, "3"), "3", 50, "保温杯");
        Screens.click(a, R.id.btn_commit);
        assertEquals("请输入收货人", Screens.toast());
        Screens.type(a, R.id.edit_contactPerson, "张三");
        Screens.type(a, R.id.edit_phone, "12345");
        Screens.click(a, R.id.btn_commit);
        assertEquals("手机号格式不正确", Screens.toast());
        Screens.type(a, R.id.edit_phone, ME);
        Screens.click(a, R.id.btn_commit);
        assertEquals("请输入收货地址", Screens.toast());
        assertEquals(100, server.score(ME));
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}

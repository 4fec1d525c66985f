package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.SysMessageActy;
import com.melverio.talkshare.find.NowActivityBeen;
import com.melverio.talkshare.find.OldFindTest;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.GroupHomeActivity;
import com.melverio.talkshare.message.OutSideGroupHomeActivity;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Network;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.LoadMoreListView;

import java.time.LocalDate;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The older system messages: a request to join one's group is listed and agreed there; the answer stays, its group opens. */
@RunWith(TalkShareTestRunner.class)
public class SystemMessagesTest {

    @Test
    public void joinRequestIsAgreedFromTheMessages() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = OldLogin.as(server, "13700000001");
        String group = server.addGroup("13700000001", "周末爬山");
        LoginBeen anna = OldLogin.as(server, "13700000002");
        Intent outside = new Intent(RuntimeEnvironment.getApplication(), OutSideGroupHomeActivity.class)
                .putExtra("groupId", group).putExtra("type_tcl", "2");
        OutSideGroupHomeActivity ask = Robolectric.buildActivity(OutSideGroupHomeActivity.class, outside).setup().get();
        Screens.click(ask, R.id.btn_right);
        Wait.until(() -> server.groupPeople(group).contains("asking=" + anna.getIM().getAccid()));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), me.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), me.getAccess_token());
        SysMessageActy a = Robolectric.buildActivity(SysMessageActy.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.sys_msg_lv);
        Wait.until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.sys_title_tv) != null);
        assertEquals("入群申请", text(list, R.id.sys_title_tv));
        assertEquals(anna.getIM().getName() + "申请加入群组周末爬山", text(list, R.id.sys_content_tv));
        Screens.click(list.getChildAt(0).findViewById(R.id.btn_left)); // 同意
        Wait.until(() -> "您已同意该用户的申请".equals(Screens.toast()));
        assertEquals("members=" + me.getIM().getAccid() + "," + anna.getIM().getAccid() + " asking= invited= quiet=", server.groupPeople(group));

        SysMessageActy again = Robolectric.buildActivity(SysMessageActy.class).setup().get();
        ListView answered = (ListView) again.findViewById(R.id.sys_msg_lv);
        Wait.until(() -> answered.getChildCount() > 0 && answered.getChildAt(0).findViewById(R.id.tv_show) != null);
        assertEquals("已同意", text(answered, R.id.tv_show));
        TextView content = answered.getChildAt(0).findViewById(R.id.sys_content_tv);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content); // the group's name
        Wait.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(GroupHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tip on one's post is thanked from its message; an activity's red packet's message opens the activity. */
    @Test
    public void theTipIsThankedAndTheActivityOpened() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = OldLogin.as(server, "13700000003");
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "值得打赏");
        int artId = new JsonParser().parse(Accounts.request(params, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        LoginBeen giver = OldLogin.as(server, "13700000004");
        server.setBalance("13700000004", 10);
        server.setPayPassword("13700000004", "123456");
        params.put("exec", "add_play");
        params.put("postMid", me.getIM().getAccid());
        params.put("artId", "" + artId);
        params.put("money", "200");
        params.put("payWay", "3");
        params.put("passwd", "123456");
        assertEquals("200", Accounts.request(params, 2, 1, "/pay").getBackcode());
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), me.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), me.getAccess_token());
        NowActivityBeen bean = new NowActivityBeen();
        bean.setId(server.addActivity("冬至征文", LocalDate.now().minusDays(3).toString(), LocalDate.now().plusDays(10).toString(), 0, 1, 500));
        OldFindTest.share(bean);
        Wait.until(() -> server.balance("13700000003") == 7.0); // the tip and the red packet

        SysMessageActy a = Robolectric.buildActivity(SysMessageActy.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.sys_msg_lv);
        Wait.until(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.btn_left) != null);
        assertEquals("你分享活动冬至征文得到红包5.0元", text(list, R.id.sys_content_tv));
        Screens.click(list.getChildAt(0).findViewById(R.id.rl_to_detial));
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("冬至征文", ((NowActivityBeen) shadowOf(a).getNextStartedActivity().getSerializableExtra("NowActivityBeen")).getTitle());
        Screens.click(list.getChildAt(1).findViewById(R.id.btn_left)); // the thanks popup
        ((ListView) TipTest.popupView(R.id.listview)).performItemClick(null, 0, 0);
        Screens.click(TipTest.popupView(R.id.btn_send));
        Wait.until(() -> "已经答谢".equals(Screens.toast()));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), giver.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), giver.getAccess_token());
        SysMessageActy theirs = Robolectric.buildActivity(SysMessageActy.class).setup().get();
        ListView thanked = (ListView) theirs.findViewById(R.id.sys_msg_lv);
        Wait.until(() -> thanked.getChildCount() > 0 && thanked.getChildAt(0).findViewById(R.id.sys_content_tv) != null);
        assertEquals("用户0003答谢了你：谢谢你的分享！", text(thanked, R.id.sys_content_tv));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13700000005");
        for (int i = 1; i <= 11; i++) { // each activity shared brings a message of its red packet
            NowActivityBeen bean = new NowActivityBeen();
            bean.setId(server.addActivity("活动" + i, LocalDate.now().minusDays(3).toString(), LocalDate.now().plusDays(10).toString(), 0, 1, 100));
            OldFindTest.share(bean);
        }
        Wait.until(() -> server.balance("13700000005") == 11.0);
        SysMessageActy a = Robolectric.buildActivity(SysMessageActy.class).setup().get();
        LoadMoreListView list = a.findViewById(R.id.sys_msg_lv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        Network.dropsTheRequestOf(() -> Screens.scrollToEnd(list));
        Wait.until(() -> {
            Screens.scrollToEnd(list);
            return list.getAdapter().getCount() == 11;
        });
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}

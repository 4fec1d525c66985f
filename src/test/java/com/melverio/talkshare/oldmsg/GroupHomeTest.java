package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.GroupHomeActivity;
import com.melverio.talkshare.message.OutSideGroupHomeActivity;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

/** A group's home seen from outside (asking to join) and from inside (its details, turning its messages off, reporting it). */
@RunWith(TalkShareTestRunner.class)
public class GroupHomeTest {

    @Test
    public void outsiderAsksToJoinMemberSeesTheGroup() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen me = OldLogin.as(server, "13700000001");
        String group = server.addGroup("13700000001", "周末爬山");
        String anna = OldLogin.as(server, "13700000002").getIM().getAccid();

        Intent outside = new Intent(RuntimeEnvironment.getApplication(), OutSideGroupHomeActivity.class)
                .putExtra("groupId", group).putExtra("type_tcl", "2");
        OutSideGroupHomeActivity a = Robolectric.buildActivity(OutSideGroupHomeActivity.class, outside).setup().get();
        Wait.until(() -> ((TextView) a.findViewById(R.id.tv_grounpNumber)).getText().toString().contains("1"));
        assertEquals("申请", ((Button) a.findViewById(R.id.btn_right)).getText().toString());
        Screens.click(a, R.id.btn_right);
        Wait.until(() -> "请求已发送,请耐心等待".equals(Screens.toast()));
        assertEquals("members=" + me.getIM().getAccid() + " asking=" + anna + " invited= quiet=", server.groupPeople(group));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), me.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), me.getAccess_token());
        Intent inside = new Intent(RuntimeEnvironment.getApplication(), GroupHomeActivity.class).putExtra("groupId", group);
        GroupHomeActivity home = Robolectric.buildActivity(GroupHomeActivity.class, inside).setup().get();
        TextView name = (TextView) home.findViewById(R.id.tv_grounpName);
        Wait.until(() -> name.getText().toString().equals("周末爬山(" + group + ")"));
        assertEquals("群成员(1)", ((TextView) home.findViewById(R.id.tv_grounpNumber)).getText().toString());
        Screens.click(home, R.id.toggle_msg);
        Wait.until(() -> server.groupPeople(group).endsWith("quiet=" + me.getIM().getAccid()));

        Screens.click(home, R.id.image_more);
        ((ListView) TipTest.popupView(R.id.listView)).performItemClick(null, 0, 0); // 举报
        Wait.until(() -> TipTest.popupView(R.id.listView) != null && ((ListView) TipTest.popupView(R.id.listView)).getCount() == 5);
        ((ListView) TipTest.popupView(R.id.listView)).performItemClick(null, 1, 1); // 诈骗
        Wait.until(() -> "举报成功".equals(Screens.toast()));
        assertEquals(group + " 10", server.reports().get(0).get("objId") + " " + server.reports().get(0).get("reasonId"));

        Screens.click(home, R.id.btn_right);
        Uri chat = shadowOf(home).getNextStartedActivity().getData();
        assertEquals("rong://com.melverio.talkshare/conversation/group?targetId=" + group + "&title=",
                chat.toString().replaceAll("title=.*", "title="));
        assertEquals("周末爬山", chat.getQueryParameter("title"));
    }
}

package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.SysMessageActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.OutSideGroupHomeActivity;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The older system messages: a request to join one's group is listed and agreed there; the answer stays. */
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
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}

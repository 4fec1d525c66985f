package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.ModifyOthersActivity;
import com.melverio.talkshare.message.NewFriendActivity;
import com.melverio.talkshare.message.PersonalHomeDetialActivity;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The asking user's details from the new friends list: refusing the request; a request answered once cannot be agreed after. */
@RunWith(TalkShareTestRunner.class)
public class PersonalDetailsTest {

    @Test
    public void requestIsRefusedFromTheDetails() {
        StubServer server = StubServerFixture.start();
        LoginBeen meLogin = OldLogin.as(server, "13700000001");
        LoginBeen anna = OldLogin.as(server, "13700000002");
        HashMap<String, Object> head = new HashMap<>();
        head.put("head", "http://img.media-host.example/anna.png");
        Accounts.request(head, 1, 2, "/user/head");
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ModifyOthersActivity.class)
                .putExtra("Type", 6).putExtra("Id", meLogin.getIM().getAccid());
        ModifyOthersActivity request = Robolectric.buildActivity(ModifyOthersActivity.class, ask).setup().get();
        Screens.type(request, R.id.editText, "周末一起爬山");
        Screens.click(request, R.id.right_Text);
        Wait.until(request::isFinishing);
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), meLogin.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), meLogin.getAccess_token());

        Intent newFriends = new Intent(RuntimeEnvironment.getApplication(), NewFriendActivity.class).putExtra("type", 1);
        NewFriendActivity list = Robolectric.buildActivity(NewFriendActivity.class, newFriends).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        Wait.until(() -> rows.getChildCount() == 1);
        shadowOf(rows).performItemClick(0);
        Intent details = shadowOf(list).getNextStartedActivity();

        PersonalHomeDetialActivity a = Robolectric.buildActivity(PersonalHomeDetialActivity.class, details).setup().get();
        assertEquals(anna.getIM().getName(), ((TextView) a.findViewById(R.id.tv_uName)).getText().toString());
        assertEquals(a.getString(R.string.strg_gay), ((TextView) a.findViewById(R.id.tv_personalSignture)).getText().toString());
        assertEquals("周末一起爬山", ((TextView) a.findViewById(R.id.tv_verifyMessage)).getText().toString());
        Screens.click(a, R.id.btn_refuse);
        Wait.until(() -> "已拒绝".equals(Screens.toast()));
        assertEquals(2, shadowOf(a).getResultCode());
        Screens.click(a, R.id.btn_addFriend);
        Wait.until(() -> "没有该好友申请".equals(Screens.toast()));
        assertEquals(2, shadowOf(a).getResultCode());
    }
}

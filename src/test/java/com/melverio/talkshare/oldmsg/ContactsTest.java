package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ContactsActivity;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.ModifyOthersActivity;
import com.melverio.talkshare.message.NewFriendActivity;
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

/** A friend request: Anna asks, the new friends list shows it, agreeing makes her a contact. */
@RunWith(TalkShareTestRunner.class)
public class ContactsTest {

    @Test
    public void requestIsAgreedAndTheFriendListed() {
        StubServer server = StubServerFixture.start();
        LoginBeen meLogin = OldLogin.as(server, "13700000001");
        String me = meLogin.getIM().getAccid();
        String anna = OldLogin.as(server, "13700000002").getIM().getName();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ModifyOthersActivity.class).putExtra("Type", 6).putExtra("Id", me);
        ModifyOthersActivity request = Robolectric.buildActivity(ModifyOthersActivity.class, ask).setup().get();
        Screens.type(request, R.id.editText, "我是安娜");
        Screens.click(request, R.id.right_Text);
        Wait.until(request::isFinishing);

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), me); // back as myself
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), meLogin.getAccess_token());
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
        assertEquals(3, list.getHeaderViewsCount()); // 新朋友, 群组, 讨论组; no friends yet
        Screens.click(list.getChildAt(0));
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));

        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class, next).setup().get();
        ListView rows = (ListView) requests.findViewById(R.id.listview);
        Wait.until(() -> rows.getChildCount() == 1);
        assertEquals(anna, ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("我是安娜", ((TextView) rows.getChildAt(0).findViewById(R.id.number)).getText().toString());
        Screens.click(rows.getChildAt(0).findViewById(R.id.btn_status));
        Wait.until(() -> "已同意".equals(((Button) rows.getChildAt(0).findViewById(R.id.btn_status)).getText().toString()));

        ContactsActivity again = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView friends = (ListView) again.findViewById(R.id.lv_contacts);
        Wait.until(() -> friends.getChildCount() == 4);
        assertEquals(anna, ((TextView) friends.getChildAt(3)).getText().toString());
    }
}

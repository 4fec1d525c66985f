package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static com.melverio.talkshare.message.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.ContactListActivity;
import com.melverio.talkshare.message.activity.VisiteFriendActivity;
import com.melverio.talkshare.message.activity.VisiteGroupMumbersActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class ContactsTest {

    /** The phone's address book: name and number rows. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (String[] contact : new String[][]{{"小明", "139 0000 0061"}, {"小红", "13800000000"}}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? contact[0]
                            : projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? contact[1] : null;
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static HashMap<String, Object> follow(LoginBeen who) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("objMid", who.getIM().getAccid());
        return params;
    }

    @Test
    public void contactsWhoUseTheAppAreFollowedAndOthersInvitedBySms() {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13900000061");
        Accounts.registerAndLogIn(server, "13900000062");
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        MainActivity main = open(MainActivity.class, new Intent());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(main.findViewById(R.id.messageTab));
        click(main.findViewById(R.id.img_add));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) menu.getContentView().findViewById(R.id.lv_right_top)).performItemClick(1);
        VisiteFriendActivity invite = open(VisiteFriendActivity.class, Views.next(main, VisiteFriendActivity.class));

        shadowOf((ListView) invite.findViewById(R.id.listview)).performItemClick(1);
        Wait.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf((ListView) invite.findViewById(R.id.listview)).performItemClick(0);
        ContactListActivity contacts = open(ContactListActivity.class, Views.next(invite, ContactListActivity.class));
        View list = contacts.findViewById(R.id.listview);
        View friend = row(list, "用户0061");
        click(friend.findViewById(R.id.tv_attention));
        Wait.until(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Accounts.request(null, 1, 1, "/user/attention").getBackdata().contains("用户0061"));
        click(row(list, "用户0061").findViewById(R.id.tv_attention));
        Wait.until(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", Accounts.request(null, 1, 1, "/user/attention").getBackdata());

        click(row(list, "小红").findViewById(R.id.tv_invite));
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("小红,【享谈】"));
    }

    @Test
    public void fansAndFollowsAreListedApart() {
        StubServer server = StubServerFixture.start();
        LoginBeen followed = Accounts.registerAndLogIn(server, "13900000071");
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000072");
        LoginBeen fan = Accounts.registerAndLogIn(server, "13900000073");
        Views.request(fan, follow(me), 2, "/user/attention");
        Views.request(me, follow(followed), 2, "/user/attention");

        VisiteGroupMumbersActivity members = open(VisiteGroupMumbersActivity.class,
                new Intent().putExtra("groupId", "101").putExtra("groupName", "读书会"));
        View container = members.findViewById(R.id.ll_container);
        row(container, "用户0073");
        assertEquals(null, Views.text(container, "用户0071"));
        click(members.findViewById(R.id.tv_attention));
        row(container, "用户0071");
        assertEquals(null, Views.text(container, "用户0073"));
    }
}

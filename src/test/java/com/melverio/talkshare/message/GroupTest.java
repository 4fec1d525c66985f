package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static com.melverio.talkshare.message.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.CreateGroupActivity;
import com.melverio.talkshare.message.activity.GroupListActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.netease.nim.uikit.session.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class GroupTest {

    /** A picture in the device's camera folder, where the picker finds it. */
    static void pickPicture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "group.png"))) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void groupIsCreatedWithNameAndPictureListedAndItsChatOpened() throws Exception {
        StubServer server = StubServerFixture.start();
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000081");
        MainActivity main = open(MainActivity.class, new Intent());
        Views.imLoggedIn(me);
        click(main.findViewById(R.id.messageTab));
        click(main.findViewById(R.id.img_add));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) menu.getContentView().findViewById(R.id.lv_right_top)).performItemClick(0);
        CreateGroupActivity create = open(CreateGroupActivity.class, Views.next(main, CreateGroupActivity.class));

        ((EditText) create.findViewById(R.id.editText)).setText("读书会");
        click(create.findViewById(R.id.tv_comment));
        assertEquals("群头像和群名称为必填", ShadowToast.getTextOfLatestToast());
        pickPicture();
        click(create.findViewById(R.id.img_group_head));
        ((EditText) create.findViewById(R.id.editText)).setText("一个很长的读书会名字");
        click(create.findViewById(R.id.tv_comment));
        assertEquals(create.getString(R.string.msg_create_group_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.editText)).setText("读书会");
        click(create.findViewById(R.id.tv_comment));
        Wait.until(create::isFinishing);
        Intent chat = Views.next(create, SessionActivity.class);
        assertEquals("1001", chat.getStringExtra("account"));

        click(Views.shown(main.findViewById(R.id.fl_message_container), "群组"));
        GroupListActivity groups = open(GroupListActivity.class, Views.next(main, GroupListActivity.class));
        ListView list = (ListView) groups.findViewById(R.id.listview);
        row(list, "读书会");
        shadowOf(list).performItemClick(0);
        SessionActivity team = open(SessionActivity.class, Views.next(groups, SessionActivity.class));
        ((EditText) team.findViewById(android.R.id.edit)).setText("大家好");
        click(team.findViewById(android.R.id.button1));
        Wait.until(() -> ChatTest.rows((ListView) team.findViewById(android.R.id.list)).equals("我: 大家好\n"));
        assertTrue(((TextView) team.findViewById(android.R.id.title)).getText().toString().equals("读书会"));
    }
}

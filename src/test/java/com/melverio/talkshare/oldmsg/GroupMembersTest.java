package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.GroupMemberActivity;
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
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

/** Group members: the owner finds a friend by search and invites her, she agrees from the group's outside page, the owner hands the group to her. */
@RunWith(TalkShareTestRunner.class)
public class GroupMembersTest {

    @Test
    public void friendIsInvitedJoinsAndTakesTheGroupOver() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        LoginBeen anna = OldLogin.as(server, "13700000002");
        LoginBeen me = OldLogin.as(server, "13700000001");
        String group = server.addGroup("13700000001", "周末爬山");
        server.addFriends("13700000001", "13700000002");
        String annaMid = anna.getIM().getAccid(), myMid = me.getIM().getAccid();

        GroupMemberActivity pick = open(group, 18);
        ListView friends = (ListView) pick.findViewById(R.id.lv_contacts);
        Wait.until(() -> friends.getChildCount() == 1);
        assertEquals(anna.getIM().getName(), ((TextView) friends.getChildAt(0).findViewById(R.id.title)).getText().toString());
        ((EditText) pick.findViewById(R.id.et_search)).setText(anna.getIM().getName()); // found by search, then picked with one tap
        shadowOf(friends).performItemClick(0);
        Screens.click(pick, R.id.right_Text);
        Wait.until(pick::isFinishing);
        assertEquals("邀请已发出", Screens.toast());
        assertEquals("members=" + myMid + " asking= invited=" + annaMid + " quiet=", server.groupPeople(group));

        as(anna);
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), OutSideGroupHomeActivity.class)
                .putExtra("groupId", group).putExtra("type_tcl", "0").putExtra("y_mid", myMid);
        OutSideGroupHomeActivity outside = Robolectric.buildActivity(OutSideGroupHomeActivity.class, invite).setup().get();
        Screens.click(outside, R.id.btn_right);
        Wait.until(() -> shadowOf(outside).peekNextStartedActivity() != null);
        assertEquals("members=" + myMid + "," + annaMid + " asking= invited= quiet=", server.groupPeople(group));

        as(me);
        GroupMemberActivity transfer = open(group, 5);
        ListView members = (ListView) transfer.findViewById(R.id.lv_contacts);
        Wait.until(() -> members.getChildCount() == 2);
        shadowOf(members).performItemClick(1);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Wait.until(transfer::isFinishing);
        assertEquals("转让成功", Screens.toast());
        assertEquals(annaMid, server.groups().get(0).split(" ")[3]);
    }

    private static GroupMemberActivity open(String group, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberActivity.class)
                .putExtra("groupId", group).putExtra("type", type);
        return Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
    }

    private static void as(LoginBeen user) {
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), user.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), user.getAccess_token());
    }
}

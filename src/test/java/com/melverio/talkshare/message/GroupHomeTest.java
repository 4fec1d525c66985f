package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static com.melverio.talkshare.message.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.GroupHomeActivity;
import com.melverio.talkshare.message.activity.GroupMembersActivity;
import com.melverio.talkshare.message.activity.VisiteGroupMumbersActivity;
import com.melverio.talkshare.message.fragment.AttentionFragment;
import com.melverio.talkshare.message.activity.SystemMessageActivity;
import com.melverio.talkshare.othercenter.activity.EditRemarkActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.view.titlelayout.TitleLayout;
import com.netease.nim.uikit.session.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class GroupHomeTest {

    /** The owner makes group 1001 and invites the user. */
    static void groupWithInvite(LoginBeen owner, LoginBeen invited) {
        HashMap<String, Object> group = new HashMap<>();
        group.put("tname", "读书会");
        group.put("owner", owner.getIM().getAccid());
        group.put("icon", "head-key");
        Views.request(owner, group, 2, "/im/group");
        Views.request(owner, Views.invite("1001", "读书会", invited.getIM().getAccid()), 2, "/groupNotice");
    }

    /** The invited user agrees on the system messages screen the message tab opens (joining the IM team too). */
    static SystemMessageActivity agree(LoginBeen me) {
        SystemMessageActivity system = Views.systemMessages(me, "系统消息 (1)");
        click(row(system.findViewById(R.id.LRecyclerView), "邀请你加入群读书会").findViewById(R.id.btn_agree));
        Views.shown(system.findViewById(R.id.LRecyclerView), "已同意");
        return system;
    }

    static JsonObject group(LoginBeen as) {
        Views.logIn(as);
        HashMap<String, Object> tid = new HashMap<>();
        tid.put("tid", "1001");
        return new JsonParser().parse(Accounts.request(tid, 1, 1, "/im/group").getBackdata()).getAsJsonObject();
    }

    /** Edits a field of the group on the edit screen the group home opened, and hands the result back. */
    static void edit(GroupHomeActivity home, String text) {
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        EditRemarkActivity edit = open(EditRemarkActivity.class, opened);
        ((EditText) edit.findViewById(R.id.mineEditSignature)).setText(text);
        click(((TitleLayout) edit.findViewById(R.id.mineEditSignatureTitle)).getRightTextView());
        Wait.until(edit::isFinishing);
        shadowOf(home).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void invitedUserJoinsSetsNoticesAndNameCardChatsAndLeaves() {
        StubServer server = StubServerFixture.start();
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000091");
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000092");
        groupWithInvite(owner, me);
        SystemMessageActivity system = agree(me);
        click(row(system.findViewById(R.id.LRecyclerView), "已同意"));

        GroupHomeActivity home = open(GroupHomeActivity.class, Views.next(system, GroupHomeActivity.class));
        Views.shown(home.findViewById(R.id.tv_grounpName), "读书会");
        assertEquals("群号：1001", ((TextView) home.findViewById(R.id.tv_group_number)).getText().toString());
        assertEquals("member", group(me).get("role").getAsString());

        click(home.findViewById(R.id.img_jpush));
        Wait.until(() -> "2".equals(group(me).get("remind").getAsString()));
        click(home.findViewById(R.id.rl_modify_groupCard));
        edit(home, "小书虫");
        assertEquals("小书虫", ((TextView) home.findViewById(R.id.tv_grounpCard)).getText().toString());
        assertEquals("小书虫", group(me).get("groupRemark").getAsString());

        click(home.findViewById(R.id.btn_right));
        assertEquals("1001", Views.next(home, SessionActivity.class).getStringExtra("account"));

        click(home.findViewById(R.id.image_more));
        shadowOf((ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(0);
        ListView reasons = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.otherCenterReportListView);
        Wait.until(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0);
        reasons.performItemClick(null, 0, 0);
        Wait.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", "" + server.reports().get(0).get("objId")); // the group, not the reporter

        click(home.findViewById(R.id.image_more));
        PopupWindow more = shadowOf(home.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) more.getContentView().findViewById(R.id.listView)).performItemClick(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogConfirm));
        Wait.until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.isFinishing());
        assertEquals("", group(me).get("role").getAsString());
        assertEquals("1", group(owner).get("peopleNum").getAsString());
    }

    @Test
    public void ownerRenamesInvitesRemovesAMemberAndDissolves() {
        StubServer server = StubServerFixture.start();
        LoginBeen member = Accounts.registerAndLogIn(server, "13900000102");
        LoginBeen fan = Accounts.registerAndLogIn(server, "13900000103");
        LoginBeen owner = Accounts.registerAndLogIn(server, "13900000101");
        groupWithInvite(owner, member);
        Views.logIn(member);
        String inviteId = new JsonParser().parse(Accounts.request(null, 1, 1, "/systeMsgList").getBackdata())
                .getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
        HashMap<String, Object> agree = new HashMap<>();
        agree.put("id", inviteId);
        agree.put("actions", "agreeGroup");
        Views.request(member, agree, 2, "/groupNotice");
        HashMap<String, Object> follow = new HashMap<>();
        follow.put("objMid", owner.getIM().getAccid());
        Views.request(fan, follow, 2, "/user/attention");

        Views.logIn(owner);
        open(MainActivity.class, new Intent());
        Views.imLoggedIn(owner);
        GroupHomeActivity home = open(GroupHomeActivity.class, new Intent().putExtra("groupId", "1001").putExtra("statusCtl", 1));
        Views.shown(home.findViewById(R.id.tv_grounpName), "读书会"); // the group info has answered: "群成员" is the layout's own text
        click(home.findViewById(R.id.tv_grounpName));
        edit(home, "书友会");
        click(home.findViewById(R.id.rl_modify_groupIntroduce));
        edit(home, "每周一本书");
        assertEquals("书友会", ((TextView) home.findViewById(R.id.tv_grounpName)).getText().toString());
        assertEquals("书友会", group(owner).get("tname").getAsString());
        assertEquals("每周一本书", group(owner).get("intro").getAsString());

        VisiteGroupMumbersActivity invite = open(VisiteGroupMumbersActivity.class,
                new Intent().putExtra("groupId", "1001").putExtra("groupName", "书友会"));
        click(invite.findViewById(R.id.tv_complete));
        assertEquals("至少选择一个人", ShadowToast.getTextOfLatestToast());
        View fanRow = row(invite.findViewById(R.id.ll_container), "用户0103");
        // a pick updates the follows list too, which must have loaded first
        Wait.until(() -> {
            for (Fragment f : invite.getSupportFragmentManager().getFragments()) {
                if (f instanceof AttentionFragment && ((AttentionFragment) f).getList() == null) return false;
            }
            return true;
        });
        click(fanRow);
        click(invite.findViewById(R.id.tv_complete));
        Wait.until(invite::isFinishing);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("群邀请: 用户0101邀请你加入群书友会 (0)", server.systemMessages("13900000103").get(0));

        click(home.findViewById(R.id.tv_grounpNumber));
        GroupMembersActivity members = open(GroupMembersActivity.class, Views.next(home, GroupMembersActivity.class));
        click(row(members.findViewById(R.id.listview), "用户0102").findViewById(R.id.tv_delete));
        Wait.until(() -> "1".equals(group(owner).get("peopleNum").getAsString()));

        home = open(GroupHomeActivity.class, new Intent().putExtra("groupId", "1001").putExtra("statusCtl", 1));
        Views.shown(home.findViewById(R.id.tv_grounpName), "书友会");
        click(home.findViewById(R.id.image_more));
        PopupWindow more = shadowOf(home.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) more.getContentView().findViewById(R.id.listView)).performItemClick(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogConfirm));
        Wait.until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        Views.logIn(owner);
        HashMap<String, Object> tid = new HashMap<>();
        tid.put("tid", "1001");
        assertEquals("30008", Accounts.request(tid, 1, 1, "/im/group").getBackcode());
    }
}

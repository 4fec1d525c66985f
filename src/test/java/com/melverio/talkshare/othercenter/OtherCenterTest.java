package com.melverio.talkshare.othercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.othercenter.activity.EditRemarkActivity;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.othercenter.activity.OtherCenterMsg;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.network.util.OkHttpUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Another user's page, opened as posts, comments and search results open it: with the user's mid as "mID". */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OtherCenterTest {
    private static final String ME = "13700000001", ANNA = "13700000002", BERT = "13700000003";
    private static final int ANNA_MID = 2;

    private StubServer server;
    private LoginBeen anna, me;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, BERT); // mid 1, the page the app treats as the official account's
        anna = Accounts.registerAndLogIn(server, ANNA);
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "安娜的花园");
        post.put("contentHead", "安娜的花园");
        post.put("articlesImgGroup", "[{\"imgUrl\":\"a.png\",\"width\":4,\"height\":3},{\"imgUrl\":\"b.png\",\"width\":4,\"height\":3}]");
        assertEquals("200", Accounts.request(post, 9020, 2, "/articles").getBackcode());
        me = Accounts.registerAndLogIn(server, ME);
    }

    private static ActivityController<OtherCenterActivity> page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCenterActivity.class).putExtra("mID", ANNA_MID);
        return Robolectric.buildActivity(OtherCenterActivity.class, intent).setup();
    }

    private static OtherCenterActivity open() {
        OtherCenterActivity a = page().get();
        Wait.until(() -> text(a, R.id.otherCenterName).length() > 0 && shown(a.getWindow().getDecorView(), R.id.homePostContent) == 1);
        return a;
    }

    /** Leaves the page, then lets the answers it still waits for arrive. */
    private static void leave(ActivityController<OtherCenterActivity> page) {
        page.pause().stop().destroy();
        Wait.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    private static String text(OtherCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(View root, int id) {
        int n = root.getId() == id && root.isShown() ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += shown(((ViewGroup) root).getChildAt(i), id);
        }
        return n;
    }

    /** Taps an entry of the page's more menu. */
    private static void more(OtherCenterActivity a, int entry) {
        Screens.click(a, R.id.otherCenterMore);
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    @Test
    public void pageShowsProfilePostsAndPicturesAndFollows() {
        OtherCenterActivity a = open();
        View root = a.getWindow().getDecorView();
        assertEquals("用户0002", text(a, R.id.otherCenterName));
        assertEquals(Arrays.asList("1", "粉丝0", "加关注"),
                Arrays.asList(text(a, R.id.otherCenterCount), text(a, R.id.otherCenterFans), text(a, R.id.otherCenterFollowBtn)));
        assertEquals(1, shown(root, R.id.homePostContent));

        Screens.click(a, R.id.otherCenterType); // pictures
        Wait.until(() -> shown(root, R.id.otherCenterImg) == 2);
        assertEquals("2", text(a, R.id.otherCenterCount));

        Screens.click(a, R.id.otherCenterFollowBtn);
        Wait.until(() -> text(a, R.id.otherCenterFollowBtn).equals("已关注"));
        assertTrue(server.follows(ME, ANNA));
        assertEquals("粉丝1", text(open(), R.id.otherCenterFans));
        Screens.click(a, R.id.otherCenterFollowBtn);
        Wait.until(() -> text(a, R.id.otherCenterFollowBtn).equals("加关注"));
        assertFalse(server.follows(ME, ANNA));
    }

    @Test
    public void aUserWhoShieldsChatShowsNoChatButtonFromTheStart() {
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", anna.getAccess_token());
        HashMap<String, Object> shield = new HashMap<>();
        shield.put("objMid", me.getIM().getAccid());
        shield.put("shieldingOptions", "[\"1\"]");
        assertEquals("200", Accounts.request(shield, 9036, 2, "/user/shielding").getBackcode());
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", me.getAccess_token());
        OtherCenterActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.otherCenterChatBtn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.otherCenterFollowBtn).getVisibility());
    }

    @Test
    public void leavingBeforeThePageOrItsPicturesHaveAnsweredIsQuiet() {
        leave(page()); // the user info answers after the page is gone
        ActivityController<OtherCenterActivity> page = page();
        OtherCenterActivity a = page.get();
        Wait.until(() -> shown(a.getWindow().getDecorView(), R.id.homePostContent) == 1);
        Screens.click(a, R.id.otherCenterType); // the pictures answer after the page is gone
        leave(page);
    }

    @Test
    public void remarkNamesTheUserOnTheirPage() {
        OtherCenterActivity a = open();
        more(a, R.id.reviseTag);
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditRemarkActivity remark = Robolectric.buildActivity(EditRemarkActivity.class, edit).setup().get();
        Screens.type(remark, R.id.mineEditSignature, "安娜");
        Screens.click(((TitleLayout) remark.findViewById(R.id.mineEditSignatureTitle)).getRightTextView());
        Wait.until(remark::isFinishing);
        shadowOf(a).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("安娜", text(a, R.id.otherCenterName));
        OtherCenterActivity again = open();
        assertEquals("安娜", text(again, R.id.otherCenterName)); // kept by the server

        more(again, R.id.uniqueCard); // the user's card
        OtherCenterMsg card = Robolectric.buildActivity(OtherCenterMsg.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("用户0002", "安娜", "2"), Arrays.asList(((TextView) card.findViewById(R.id.otherCenterUserMsgName)).getText().toString(),
                ((TextView) card.findViewById(R.id.otherCenterUserMsgNote)).getText().toString(),
                ((TextView) card.findViewById(R.id.otherCenterUserMsgID)).getText().toString()));
    }

    @Test
    public void blacklistTakesOptionsAndTakesTheUserOffAgain() {
        OtherCenterActivity a = open();
        more(a, R.id.changeBlack);
        View shield = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) shield.findViewById(R.id.cb_shield_chat)).setChecked(true);
        Screens.click(shield.findViewById(R.id.tv_sure));
        Wait.until(() -> "设置成功".equals(Screens.toast()));
        assertEquals("[1]", server.shielding(ME, ANNA));

        Screens.click(a, R.id.otherCenterMore); // "take off the blacklist" is offered now
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(menu.findViewById(R.id.tv_remove).isShown());
        Screens.click(menu.findViewById(R.id.tv_remove));
        Wait.until(() -> "操作成功".equals(Screens.toast()));
        assertEquals(null, server.shielding(ME, ANNA));
        Screens.click(a, R.id.otherCenterMore);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.addShareTalkBlack).isShown()); // the app's own blacklist is for editors and administrators
    }

    @Test
    public void anAdministratorPutsTheUserOnTheAppsBlacklist() {
        server.setRole(ME, 3);
        OtherCenterActivity a = open();
        Wait.until(() -> { // the entry shows once the page has the role
            Screens.click(a, R.id.otherCenterMore);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            boolean offered = menu.getContentView().findViewById(R.id.addShareTalkBlack).isShown();
            if (!offered) menu.dismiss();
            return offered;
        });
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.addShareTalkBlack));
        Wait.until(a::isFinishing);
        assertTrue(server.banned(ANNA));
    }

    @Test
    public void aVisitorWhoIsNotLoggedInSeesThePageAndIsSentToLogInToFollowOrChat() {
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        OtherCenterActivity a = open();
        assertEquals("用户0002", text(a, R.id.otherCenterName));
        Screens.click(a, R.id.otherCenterFollowBtn);
        assertEquals(LoginStartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Screens.click(a, R.id.otherCenterChatBtn);
        assertEquals(LoginStartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.follows(ME, ANNA));
    }

    @Test
    public void reportSendsTheChosenReason() {
        OtherCenterActivity a = open();
        more(a, R.id.report);
        ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.otherCenterReportListView);
        Wait.until(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        reasons.performItemClick(null, 1, 1);
        Wait.until(() -> "操作成功".equals(Screens.toast()));
        assertEquals(1, server.reports().size());
        assertEquals("2 2", server.reports().get(0).get("objId") + " " + server.reports().get(0).get("reasonId"));
    }
}

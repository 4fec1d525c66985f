package com.melverio.talkshare.olduser;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.olduser.UserCentreTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.otherusercenter.PullToZoomListView;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import stubserver.StubServer;

/** Another user's older page (otherusercenter/OtherCenterAty): their name, posts and fans, following them, and the more popup's blacklist and report. */
@RunWith(TalkShareTestRunner.class)
public class OldOtherCenterTest {

    @Test
    public void showsTheUserFollowsThemAndBlacklistsThem() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = Accounts.registerAndLogIn(server, "13900002442");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "TA的帖子");
        Accounts.request(post, 1, 2, "/articles");
        OldLogin.as(server, "13900002441");

        OtherCenterAty page = Robolectric.buildActivity(OtherCenterAty.class, new Intent(RuntimeEnvironment.getApplication(),
                OtherCenterAty.class).putExtra("mid", other.getIM().getAccid())).setup().get();
        View root = page.getWindow().getDecorView();
        Wait.until(() -> "用户2442".equals(text(root, R.id.userName)));
        assertEquals("1", text(root, R.id.listCount));
        assertEquals("粉丝 0", text(root, R.id.other_fansLayout));

        click(page.findViewById(R.id.fllowBtn));
        Wait.until(() -> "已关注".equals(text(root, R.id.fllowBtn)));
        assertEquals("关注成功", toast());
        Wait.until(() -> server.follows("13900002441", "13900002442"));

        click(page.findViewById(R.id.ib_notification));
        Wait.until(() -> TipTest.popupView(R.id.changeBlack) != null && TipTest.popupView(R.id.changeBlack).performClick()); // tapped as soon as it shows
        ShadowLooper.idleMainLooper();
        click(TipTest.popupView(R.id.btn_confirm)); // the confirm dialog, whichever window the page showed last
        Wait.until(page::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals("[1, 2]", server.shielding("13900002441", "13900002442"));
    }

    @Test
    public void thePageOfAUserWithoutPostsScrolls() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = Accounts.registerAndLogIn(server, "13900002442");
        OldLogin.as(server, "13900002441");
        OtherCenterAty page = Robolectric.buildActivity(OtherCenterAty.class, new Intent(RuntimeEnvironment.getApplication(),
                OtherCenterAty.class).putExtra("mid", other.getIM().getAccid())).setup().get();
        Wait.until(() -> "用户2442".equals(text(page.getWindow().getDecorView(), R.id.userName)));
        Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // their posts answered
        PullToZoomListView list = page.findViewById(R.id.ptzlv_container);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL); // as the list reports a finger's scroll
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("0", text(page.getWindow().getDecorView(), R.id.listCount));
    }

    /** The page of the user with this mid once their name shows, its more popup open. */
    private static OtherCenterAty openMore(String mid, String name) {
        OtherCenterAty page = Robolectric.buildActivity(OtherCenterAty.class, new Intent(RuntimeEnvironment.getApplication(),
                OtherCenterAty.class).putExtra("mid", mid)).setup().get();
        Wait.until(() -> name.equals(text(page.getWindow().getDecorView(), R.id.userName)));
        Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // their posts answered
        click(page.findViewById(R.id.ib_notification));
        Wait.until(() -> TipTest.popupView(R.id.report) != null);
        return page;
    }

    @Test
    public void removesAFriendWhomTheMenuThenNoLongerOffersIt() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = Accounts.registerAndLogIn(server, "13900002446");
        OldLogin.as(server, "13900002445");
        server.addFriends("13900002445", "13900002446");
        OtherCenterAty page = openMore(other.getIM().getAccid(), "用户2446");
        click(TipTest.popupView(R.id.deleteFriend));
        ShadowLooper.idleMainLooper();
        click(TipTest.popupView(R.id.btn_confirm));
        Wait.until(page::isFinishing);
        assertEquals("操作成功", toast());
        openMore(other.getIM().getAccid(), "用户2446");
        assertEquals(null, TipTest.popupView(R.id.deleteFriend));
    }

    @Test
    public void reportsTheUserForTheReasonChosen() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = Accounts.registerAndLogIn(server, "13900002444");
        OldLogin.as(server, "13900002443");
        openMore(other.getIM().getAccid(), "用户2444");
        click(TipTest.popupView(R.id.report));
        Wait.until(() -> TipTest.popupView(R.id.bttton) != null);
        ListView reasons = (ListView) TipTest.popupView(R.id.bttton).getRootView().findViewById(R.id.listview);
        assertEquals(4, reasons.getAdapter().getCount());
        click(reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.img_check));
        click(TipTest.popupView(R.id.bttton));
        Wait.until(() -> server.reports().size() == 1);
        assertEquals(other.getIM().getAccid() + " 2", server.reports().get(0).get("objId") + " " + server.reports().get(0).get("reasonId"));
    }
}

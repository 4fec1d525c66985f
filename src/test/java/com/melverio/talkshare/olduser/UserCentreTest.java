package com.melverio.talkshare.olduser;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.FansAndFollowAty;
import com.melverio.talkshare.acty.FansAndFollowFrag;
import com.melverio.talkshare.acty.PersonalityCardActivity;
import com.melverio.talkshare.acty.SelfUserActy;
import com.melverio.talkshare.frag.MyPostFragment;
import com.melverio.talkshare.frag.UserCenterFrag;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.ModifyOthersActivity;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Network;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The older user centre (frag/UserCenterFrag) and the pages it opens: fans (following one back), own posts, the card, the signature, a new background; another user's fans. */
@RunWith(TalkShareTestRunner.class)
public class UserCentreTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View centre() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFrag centre = new UserCenterFrag();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        return centre.getView();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Registers a user and logs in one who follows him: the user followed. */
    static LoginBeen followed(StubServer server, String phone, String fanPhone) {
        LoginBeen other = Accounts.registerAndLogIn(server, phone);
        OldLogin.as(server, fanPhone);
        HashMap<String, Object> follow = new HashMap<>();
        follow.put("objMid", other.getIM().getAccid());
        Accounts.request(follow, 1, 2, "/user/attention");
        return other;
    }

    /** A page about the user (his page or his fans), as the app opens it with his mid. */
    static <T extends Activity> ActivityController<T> pageOf(Class<T> page, LoginBeen user) {
        return Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page).putExtra("mid", user.getIM().getAccid())).setup();
    }

    /** The user page's fans tab, opened with a tap. */
    static FansAndFollowFrag fansTab(SelfUserActy page) {
        click(page.findViewById(R.id.user_fance));
        ShadowLooper.idleMainLooper();
        FansAndFollowFrag fans = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof FansAndFollowFrag && f.isVisible()) fans = (FansAndFollowFrag) f;
        return fans;
    }

    @Test
    public void showsTheUserAndOpensFansPostsAndCard() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = OldLogin.as(server, "13900002431");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "我的第一帖");
        Accounts.request(post, 1, 2, "/articles");
        Accounts.registerAndLogIn(server, "13900002432");
        HashMap<String, Object> follow = new HashMap<>();
        follow.put("objMid", me.getIM().getAccid());
        Accounts.request(follow, 1, 2, "/user/attention");

        View centre = centre();
        Wait.until(() -> "用户2431".equals(text(centre, R.id.user_account)));
        assertEquals("1", text(centre, R.id.post_tv));
        assertEquals("1", text(centre, R.id.fans_tv));
        assertEquals("ID：" + me.getIM().getAccid(), text(centre, R.id.textView11));

        click(centre.findViewById(R.id.fans_Layout));
        FansAndFollowAty fans = Robolectric.buildActivity(FansAndFollowAty.class, next()).setup().get();
        assertEquals("我的粉丝", text(fans.getWindow().getDecorView(), R.id.tv_title));
        ListView list = fans.findViewById(R.id.fans_news_lv);
        Wait.until(() -> list.getAdapter().getCount() == 2); // the fan and the footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("用户2432", text(row, R.id.fans_name_tv));
        click(row.findViewById(R.id.fans_center_tv));
        Wait.until(() -> server.follows("13900002431", "13900002432"));

        click(centre.findViewById(R.id.myPost));
        SelfUserActy mine = Robolectric.buildActivity(SelfUserActy.class, next()).setup().get();
        ListView posts = mine.findViewById(R.id.news_lv);
        Wait.until(() -> posts.getAdapter() != null && posts.getAdapter().getCount() >= 1);

        click(centre.findViewById(R.id.ll_user_card));
        Intent card = next();
        assertEquals(PersonalityCardActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.hasExtra("userInfo"));
    }

    @Test
    public void myPostsPulledAndThenScrolledToTheEndListEachPostOnce() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002436");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "旧帖");
        Accounts.request(post, 1, 2, "/articles");
        SelfUserActy mine = Robolectric.buildActivity(SelfUserActy.class).setup().get();
        ListView posts = mine.findViewById(R.id.news_lv);
        Wait.until(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2); // the post and the footer
        post.put("content", "新帖");
        Accounts.request(post, 1, 2, "/articles");
        MyPostFragment list = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) if (f instanceof MyPostFragment) list = (MyPostFragment) f;
        list.onRefresh(); // pulled
        list.onScrollStateChanged(posts, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // and stopped at the end before the answer
        Wait.until(() -> posts.getAdapter().getCount() == 3); // the two posts and the footer
    }

    @Test
    public void myPostsLeftBeforeTheirAnswerCloseWithoutACrash() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002437");
        Set<Thread> earlier = Wait.threads();
        synchronized (server) { // the stub answers once the user has left
            Robolectric.buildActivity(SelfUserActy.class).setup().pause().stop().destroy();
        }
        Wait.forAnswers(earlier);
    }

    @Test
    public void changesTheSignature() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002434");
        View centre = centre();
        Wait.until(() -> "用户2434".equals(text(centre, R.id.user_account)));
        click(centre.findViewById(R.id.user_id));
        ModifyOthersActivity edit = Robolectric.buildActivity(ModifyOthersActivity.class, next()).setup().get();
        ((EditText) edit.findViewById(R.id.editText)).setText("今天也要开心");
        click(edit.findViewById(R.id.right_Text));
        Wait.until(edit::isFinishing);
        assertEquals("设置成功", toast());
        View again = centre();
        Wait.until(() -> "今天也要开心".equals(text(again, R.id.user_id)));
    }

    @Test
    public void aNewCentreShowsTheSameAvatarAgain() throws Exception {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002435");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        server.putFile("head2435.png", png.toByteArray());
        HashMap<String, Object> head = new HashMap<>();
        head.put("head", "http://img.media-host.example/head2435.png");
        Accounts.request(head, 1, 2, "/user/head");

        View centre = centre();
        Wait.until(() -> avatarLoaded(centre));
        View again = centre();
        Wait.until(() -> avatarLoaded(again));
    }

    /** Picasso hands a decoded picture over after its batch delay, which passes only as the looper's clock moves on. */
    private static boolean avatarLoaded(View centre) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Drawable avatar = ((ImageView) centre.findViewById(R.id.user_icon_iv)).getDrawable();
        return avatar != null && shadowOf(avatar).getCreatedFromResId() != R.drawable.icon_replace_user;
    }

    @Test
    public void changesTheBackgroundWithAPictureFromTheDevice() throws Exception {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13900002433");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg.png"));

        View centre = centre();
        Wait.until(() -> "用户2433".equals(text(centre, R.id.user_account)));
        click(centre.findViewById(R.id.top_llyt));
        click(TipTest.popupView(R.id.change_bg));
        Wait.until(() -> server.option("13900002433", "BACKGROUP") != null);
        String url = server.option("13900002433", "BACKGROUP");
        assertTrue(url, server.file(url.substring(url.lastIndexOf('/') + 1)) != null);
    }

    @Test
    public void anotherUsersPageListsTheirFans() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = followed(server, "13900002452", "13900002451");

        SelfUserActy page = pageOf(SelfUserActy.class, other).get();
        View root = page.getWindow().getDecorView();
        Wait.until(() -> "用户2452".equals(text(root, R.id.other_account)));
        assertEquals("粉丝 1", text(root, R.id.user_fance));
        FansAndFollowFrag fans = fansTab(page);
        ListView list = fans.getView().findViewById(R.id.news_lv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the fan and the footer
        assertEquals("用户2451", text(list.getAdapter().getView(0, null, list), R.id.fans_name_tv));
    }

    @Test
    public void fansAnsweredAfterTheUserLeftTheirPageDoNotCrashIt() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = followed(server, "13900002456", "13900002455");

        Set<Thread> earlier = Wait.threads();
        ActivityController<SelfUserActy> controller = pageOf(SelfUserActy.class, other);
        Wait.forAnswers(earlier); // the page's own requests
        Set<Thread> before = Wait.threads();
        synchronized (server) { // the server answers the fans only once the user has left
            click(controller.get().findViewById(R.id.user_fance));
            controller.pause().stop().destroy();
        }
        Wait.forAnswers(before);
    }

    @Test
    public void aFailedPullDrawsNoFanItCleared() throws Exception {
        StubServer server = StubServerFixture.start();
        LoginBeen other = followed(server, "13900002458", "13900002457");

        FansAndFollowFrag tab = fansTab(pageOf(SelfUserActy.class, other).get());
        pullFailsAndDrawsNoFan(tab, tab.getView().findViewById(R.id.news_lv));
        FansAndFollowAty page = pageOf(FansAndFollowAty.class, other).get();
        pullFailsAndDrawsNoFan(page, page.findViewById(R.id.fans_news_lv));
    }

    private static void pullFailsAndDrawsNoFan(SwipeRefreshLayout.OnRefreshListener fans, ListView list) throws IOException {
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the fan and the footer
        Network.dropsTheRequestOf(fans::onRefresh); // pulled
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the pull's request has failed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, list.getChildCount()); // the footer alone: the fan the pull cleared is not drawn on
    }

    @Test
    public void fansPulledAndThenScrolledToTheEndListEachFanOnce() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = followed(server, "13900002460", "13900002459");

        FansAndFollowFrag tab = fansTab(pageOf(SelfUserActy.class, other).get());
        pullAndStopAtTheEnd(tab, tab.getView().findViewById(R.id.news_lv));
        FansAndFollowAty page = pageOf(FansAndFollowAty.class, other).get();
        pullAndStopAtTheEnd(page, page.findViewById(R.id.fans_news_lv));
    }

    private static <T extends SwipeRefreshLayout.OnRefreshListener & AbsListView.OnScrollListener> void pullAndStopAtTheEnd(T fans, ListView list) {
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the fan and the footer
        Set<Thread> earlier = Wait.threads();
        fans.onRefresh(); // pulled
        fans.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // and stopped at the end before the answer
        Wait.forAnswers(earlier);
        assertEquals(2, list.getAdapter().getCount()); // the fan once and the footer
    }

    @Test
    public void aFurtherPageOfFansKeepsTheListWhereItWas() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = Accounts.registerAndLogIn(server, "13900002470");
        HashMap<String, Object> follow = new HashMap<>();
        follow.put("objMid", other.getIM().getAccid());
        for (int i = 71; i <= 81; i++) { // eleven fans: a page of ten and one more
            OldLogin.as(server, "139000024" + i);
            Accounts.request(follow, 1, 2, "/user/attention");
        }

        SelfUserActy page = pageOf(SelfUserActy.class, other).get();
        FansAndFollowFrag fans = fansTab(page);
        ListView list = fans.getView().findViewById(R.id.news_lv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11); // ten fans and the footer
        list.setSelection(9); // scrolled to the last fan
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        fans.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getCount() == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void aRefusedFollowLeavesTheRowAsItWas() {
        StubServer server = StubServerFixture.start();
        LoginBeen other = followed(server, "13900002453", "13900002454");

        FansAndFollowAty fans = pageOf(FansAndFollowAty.class, other).get();
        ListView list = fans.findViewById(R.id.fans_news_lv);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // oneself and the footer
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.fans_center_tv)); // the server will not let one follow oneself
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("+关注", text(row, R.id.fans_center_tv));
        assertEquals("0", text(row, R.id.fans_sum_tv));
    }

    @Test
    public void fansAndFollowsWithoutAUserStillOpen() {
        StubServerFixture.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FansAndFollowFrag fans = FansAndFollowFrag.newInstance("", true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fans).commitNow();
        assertTrue(fans.getView().findViewById(R.id.news_lv) != null);
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the list's request has answered
    }

    @Test
    public void aGuestGetsAGuestNameAndIsAskedToLogIn() {
        StubServerFixture.start();
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), "");
        View centre = centre();
        assertTrue(text(centre, R.id.user_account).matches("游客\\d{5}"));
        click(centre.findViewById(R.id.fans_Layout));
        assertNull(next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

package com.melverio.talkshare.mine;

import static com.melverio.talkshare.mine.MineBalanceTest.row;
import static com.melverio.talkshare.mine.MineBalanceTest.rows;
import static com.melverio.talkshare.mine.MineProfileTest.as;
import static com.melverio.talkshare.mine.MineProfileTest.click;
import static com.melverio.talkshare.mine.MineProfileTest.open;
import static com.melverio.talkshare.mine.MineProfileTest.post;
import static com.melverio.talkshare.mine.MineProfileTest.profile;
import static com.melverio.talkshare.mine.MineProfileTest.send;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.mine.activity.FansAndFollowAty;
import com.melverio.talkshare.mine.activity.SelfDynamicActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** One's own posts, and one's fans and follows. */
@RunWith(TalkShareTestRunner.class)
public class MinePeopleTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void ownPostsAreListedAndOneIsDeleted() {
        Accounts.registerAndLogIn(server, "13700000002");
        post("别人的");
        Accounts.registerAndLogIn(server, "13700000001");
        post("第一条");
        post("第二条");
        SelfDynamicActivity self = open(MineProfileTest.mineTab(), R.id.mineUserDynamic, SelfDynamicActivity.class);
        RecyclerView list = self.findViewById(R.id.list);
        Wait.until(() -> rows(list, R.id.homePostContent).size() == 2);
        assertEquals(Arrays.asList("第二条", "第一条"), rows(list, R.id.homePostContent));

        click(row(list, R.id.homePostContent, "第二条").findViewById(R.id.homePostMore));
        Dialog sure = ShadowDialog.getLatestDialog();
        click(sure.findViewById(R.id.publicDialogConfirm));
        Wait.until(() -> rows(list, R.id.homePostContent).size() == 1);
        assertEquals(Arrays.asList("第一条"), rows(list, R.id.homePostContent));
        assertEquals("1", profile("dynamicCount"));
    }

    @Test
    public void fansAreListedAndOneIsFollowedBack() {
        LoginBeen me = Accounts.registerAndLogIn(server, "13700000001");
        Accounts.registerAndLogIn(server, "13700000002");
        assertEquals("200", send("/user/attention", 2, "objMid", "1").getBackcode());
        assertEquals("200", send("/user", 2, "signature", "你好").getBackcode());
        as(me);
        MainActivity main = MineProfileTest.mineTab();
        FansAndFollowAty fans = open(main, R.id.mineUserFans, FansAndFollowAty.class);
        RecyclerView list = fans.findViewById(R.id.selfRecyclerView);
        int[] ids = {R.id.fansItemName, R.id.fansItemSignature, R.id.fansItemFollow};
        Wait.until(() -> rows(list, ids).size() == 1);
        assertEquals(Arrays.asList("用户0002 你好 +关注"), rows(list, ids));

        click(row(list, R.id.fansItemName, "用户0002").findViewById(R.id.fansItemFollow));
        Wait.until(() -> rows(list, ids).equals(Arrays.asList("用户0002 你好 互相关注")));
        assertEquals("1", profile("attentionCount"));

        FansAndFollowAty follows = open(main, R.id.mineUserFollow, FansAndFollowAty.class);
        RecyclerView followed = follows.findViewById(R.id.selfRecyclerView);
        Wait.until(() -> rows(followed, ids).equals(Arrays.asList("用户0002 你好 已关注")));
        click(row(followed, R.id.fansItemName, "用户0002").findViewById(R.id.fansItemFollow));
        Wait.until(() -> rows(followed, ids).equals(Arrays.asList("用户0002 你好 +关注")));
        assertEquals("0", profile("attentionCount"));
    }
}

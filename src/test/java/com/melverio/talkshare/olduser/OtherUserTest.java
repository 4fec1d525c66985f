package com.melverio.talkshare.olduser;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.OtherUserActy;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubserver.StubServer;

/** The oldest user page (acty/OtherUserActy): the author's figures and posts, following and unfollowing. */
@RunWith(TalkShareTestRunner.class)
public class OtherUserTest {

    private static OtherUserActy open(int yMid) {
        return Robolectric.buildActivity(OtherUserActy.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserActy.class).putExtra("yMid", yMid)).setup().get();
    }

    private static String text(OtherUserActy a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAuthorAndFollowsThenUnfollows() {
        StubServer server = StubServerFixture.start();
        LoginBeen author = Accounts.registerAndLogIn(server, "13900002411");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "作者的帖子");
        Accounts.request(post, 1, 2, "/articles");
        OldLogin.as(server, "13900002412");

        OtherUserActy page = open(Integer.parseInt(author.getIM().getAccid()));
        Wait.until(() -> "用户2411".equals(text(page, R.id.other_account)));
        assertEquals("帖子  1", text(page, R.id.other_post_tv));
        assertEquals("粉丝  0", text(page, R.id.other_fans_tv));
        ListView posts = page.findViewById(R.id.other_lv);
        assertEquals(1, posts.getAdapter().getCount());

        click(page.findViewById(R.id.user_focus_btn));
        Wait.until(() -> "已关注".equals(text(page, R.id.user_focus_btn)));
        assertEquals("关注成功", toast());
        assertEquals("粉丝  1", text(page, R.id.other_fans_tv));
        assertTrue(server.follows("13900002412", "13900002411"));

        click(page.findViewById(R.id.user_focus_btn));
        Wait.until(() -> "+关注".equals(text(page, R.id.user_focus_btn)));
        assertEquals("已取消关注", toast());
        assertFalse(server.follows("13900002412", "13900002411"));
    }

    @Test
    public void anUnknownUserIsRefused() {
        StubServerFixture.start();
        open(999999);
        Wait.until(() -> "用户不存在".equals(toast()));
    }
}

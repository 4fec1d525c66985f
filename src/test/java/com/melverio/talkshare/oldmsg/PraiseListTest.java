package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.SysPraiseActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The likes of one's posts: how many liked it, and the post opens from the row. */
@RunWith(TalkShareTestRunner.class)
public class PraiseListTest {

    @Test
    public void likedPostIsListedAndOpens() {
        StubServer server = StubServerFixture.start();
        OldLogin.as(server, "13700000001");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "山顶的日出");
        int art = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        HashMap<String, Object> like = new HashMap<>();
        like.put("artId", "" + art);
        like.put("postMid", "1");
        for (String other : new String[]{"13700000002", "13700000003"}) {
            Accounts.registerAndLogIn(server, other);
            Accounts.request(like, 1, 4, "/artlike");
        }

        SysPraiseActy a = Robolectric.buildActivity(SysPraiseActy.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.sys_praise_lv);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("等 2 人赞了你的文章", ((TextView) list.getChildAt(0).findViewById(R.id.sys_praise_tv)).getText().toString());
        Screens.click(list.getChildAt(0).findViewById(R.id.sys_praise_title_tv));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(art, open.getIntExtra("articleId", 0));
    }
}

package com.melverio.talkshare.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.BlackListActivity;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The older blacklist: the users one put on it, and taking one off (on the server and in the IM). */
@RunWith(TalkShareTestRunner.class)
public class OldBlackListTest {
    private static final String ME = "13700000001", ANNA = "13700000002", BERT = "13700000003";

    @Test
    public void listShowsTheBlockedAndTakesOneOff() {
        StubServer server = StubServerFixture.start();
        RongIM.reset();
        String anna = Accounts.registerAndLogIn(server, ANNA).getIM().getAccid();
        LoginBeen bertIm = Accounts.registerAndLogIn(server, BERT).getIM();
        String bert = bertIm.getAccid();
        OldLogin.as(server, ME);
        for (String mid : new String[]{anna, bert}) {
            HashMap<String, Object> block = new HashMap<>();
            block.put("objMid", mid);
            block.put("shieldingOptions", "[\"1\"]");
            assertEquals("200", Accounts.request(block, 1, 2, "/user/shielding").getBackcode());
            RongIMClient.getInstance().addToBlacklist(mid, null);
        }

        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals(bertIm.getName(), name(list, 1));

        Screens.click(list.getChildAt(0).findViewById(R.id.tvDelete));
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("已移除", Screens.toast());
        assertNull(server.shielding(ME, ANNA));
        assertFalse(RongIMClient.getInstance().isInBlacklist(anna));
        assertEquals(bertIm.getName(), name(list, 0));
    }

    private static String name(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_uname)).getText().toString();
    }
}

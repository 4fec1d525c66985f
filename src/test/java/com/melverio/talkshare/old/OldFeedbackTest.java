package com.melverio.talkshare.old;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.FeedbackActy;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.model.FeedBackRes;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Feedback on the older settings: typed in the reply dialog, sent, and shown in the conversation. */
@RunWith(TalkShareTestRunner.class)
public class OldFeedbackTest {

    @Test
    public void sendsTheFeedbackTypedAndShowsIt() {
        StubServer server = StubServerFixture.start();
        LoginBeen login = Accounts.registerAndLogIn(server, "13900000026");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid()); // as the older login keeps them
        SharedPreferencesUtil.setToken(app, login.getAccess_token());

        FeedbackActy screen = Robolectric.buildActivity(FeedbackActy.class).setup().get();
        ListView lines = screen.findViewById(R.id.feed_lv);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return lines.getAdapter() != null;
        });
        assertEquals(0, lines.getAdapter().getCount());
        click(screen, R.id.feed_content_tv);
        Dialog reply = ShadowDialog.getLatestDialog();
        click(reply.findViewById(R.id.btn_sure));
        assertEquals("请填写评论内容", toast());
        ((EditText) reply.findViewById(R.id.edt_input)).setText("夜间模式太暗了");
        click(reply.findViewById(R.id.btn_sure));
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return lines.getAdapter().getCount() == 1;
        });
        assertEquals("夜间模式太暗了", ((FeedBackRes) lines.getAdapter().getItem(0)).getContents());
        assertEquals("夜间模式太暗了", server.feedback().get(0).get("feedback"));
        assertFalse(reply.isShowing());
    }
}

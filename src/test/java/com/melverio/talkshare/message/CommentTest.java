package com.melverio.talkshare.message;

import static com.melverio.talkshare.message.Views.click;
import static com.melverio.talkshare.message.Views.open;
import static com.melverio.talkshare.message.Views.row;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.message.activity.MsgCommentActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class CommentTest {

    @Test
    public void commentsReceivedAreRepliedToAndOwnCommentsDeleted() {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13900000041");
        LoginBeen me = Accounts.registerAndLogIn(server, "13900000042");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "今天的晚霞");
        post.put("cityInfo", "{\"cityName\":\"北京\"}");
        int artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        server.addComment("13900000041", artId, "真好看");

        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.messageTab));
        click(Views.shown(main.findViewById(R.id.fl_message_container), "评论 (1)"));
        MsgCommentActivity comments = open(MsgCommentActivity.class, Views.next(main, MsgCommentActivity.class));
        View received = row(comments.findViewById(R.id.fl_container), "真好看");
        click(received.findViewById(R.id.tv_replay));
        DialogFragment reply = (DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("tag");
        click(reply.getDialog().findViewById(R.id.commentSend));
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.getDialog().findViewById(R.id.edt_input)).setText("谢谢");
        click(reply.getDialog().findViewById(R.id.commentSend));
        Wait.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("用户0041: 真好看", "用户0042: 谢谢"), server.comments());

        click(comments.findViewById(R.id.send_rbtn));
        View sent = row(comments.findViewById(R.id.fl_container), "谢谢");
        click(sent.findViewById(R.id.btn_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.publicDialogConfirm));
        Wait.until(() -> "该评论已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("用户0041: 真好看"), server.comments());
    }
}

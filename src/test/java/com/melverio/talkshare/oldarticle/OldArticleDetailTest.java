package com.melverio.talkshare.oldarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.CommentDetailActy;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.NewLookListActivity;
import com.melverio.talkshare.acty.UserCommentActy;
import com.melverio.talkshare.acty.WebInfoDetailActy;
import com.melverio.talkshare.frag.RecCommentFrag;
import com.melverio.talkshare.frag.SendCommentFrag;
import com.melverio.talkshare.model.ReportModel;
import com.melverio.talkshare.oldacct.OldAccountTest;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Network;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.LoadMoreListView;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import stubserver.StubServer;

/** The older article pages, opened as the older news lists open them: read one, comment and reply, like, collect, who liked it, tip, share for a red packet. */
@RunWith(TalkShareTestRunner.class)
public class OldArticleDetailTest {
    static final String AUTHOR = "13800000031", READER = "13800000032";
    private StubServer server;
    private int artId;
    private LoginBeen author;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        author = Accounts.registerAndLogIn(server, AUTHOR);
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "<p>河边的新路通车了</p>");
        artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        OldLogin.as(server, READER);
    }

    private NewArticleDetailActivity open() {
        Intent intent = new Intent().putExtra("articleId", artId);
        NewArticleDetailActivity page = Robolectric.buildActivity(NewArticleDetailActivity.class, intent).setup().get();
        Wait.until(() -> ((ViewGroup) page.findViewById(R.id.rl_web_contain)).getChildCount() > 0
                && shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.rl_web_contain)).getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        return page;
    }

    /** The heads of the page's likers: a like asks for the liker's head and adds it when that answers (here, not in a later test). */
    private static int likers(NewArticleDetailActivity page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The page of a post the stub does not have shows no bottom bar. */
    private static void assertRemoved(int id) {
        NewArticleDetailActivity removed = Robolectric.buildActivity(NewArticleDetailActivity.class, new Intent().putExtra("articleId", id)).setup().get();
        Wait.until(() -> removed.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int drawable(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types into the comment dialog the page opened and sends it. */
    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_input)).setText(text);
        Screens.click(dialog.findViewById(R.id.btn_sure));
    }

    @Test
    public void theArticleOpensWithItsTextAndAuthor() {
        NewArticleDetailActivity page = open();
        WebView body = (WebView) ((ViewGroup) page.findViewById(R.id.rl_web_contain)).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>河边的新路通车了</p>"));
        assertEquals(server.comments().size(), Integer.parseInt(text(page.getWindow().getDecorView(), R.id.tv_comment_number)));
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_nickName).length() > 0);
    }

    @Test
    public void aWebArticleOpensItsAddress() {
        Intent intent = new Intent().putExtra("articleId", artId).putExtra("url", "http://h5.example/news/7.html")
                .putExtra("title", "新闻").putExtra("type_red", 0).putExtra("is_red", 0).putExtra("imgUrl", "").putExtra("head", "");
        WebInfoDetailActy web = Robolectric.buildActivity(WebInfoDetailActy.class, intent).setup().get();
        assertEquals("http://h5.example/news/7.html", shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void aCommentIsSentAndListedAnEmptyOneIsNot() {
        NewArticleDetailActivity page = open();
        Screens.click(page, R.id.rl_comment);
        send("  ");
        assertEquals("请填写评论内容", Screens.toast());
        send("说得好");
        ListView list = page.findViewById(R.id.list_comment);
        Wait.until(() -> list.getAdapter().getCount() > 1);
        assertEquals("[用户0032: 说得好]", server.comments().toString());
        assertEquals("1", text(page.getWindow().getDecorView(), R.id.tv_comment_number));
    }

    @Test
    public void aLoggedOutReaderIsAskedToLogInAndARemovedArticleHasNoBar() {
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), "");
        NewArticleDetailActivity page = open();
        Screens.click(page, R.id.rl_comment);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromitDialog);
        assertRemoved(artId + 100);
        assertTrue(server.comments().isEmpty());
    }

    @Test
    public void aReplyToACommentOpensItsThread() {
        server.addComment(AUTHOR, artId, "第一条");
        NewArticleDetailActivity page = open();
        ListView list = page.findViewById(R.id.list_comment);
        Wait.until(() -> list.getAdapter().getCount() > 1);
        Screens.click(list.getAdapter().getView(0, null, list).findViewById(R.id.rl_all));
        Screens.click(TipTest.popupView(R.id.tv_replay));
        send("同意");
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent thread = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentDetailActy.class.getName(), thread.getComponent().getClassName());
        assertTrue(server.comments().contains("用户0032: 同意"));
        CommentDetailActy detail = Robolectric.buildActivity(CommentDetailActy.class, thread).setup().get();
        ListView replies = detail.findViewById(R.id.listview);
        Wait.until(() -> replies.getAdapter().getCount() == 2);
        assertTrue(((String) replies.getAdapter().getItem(1)).endsWith("：同意"));
    }

    @Test
    public void aLikeAndACollectStayWithThePage() {
        NewArticleDetailActivity page = open();
        Screens.click(page, R.id.img_praise);
        Wait.until(() -> "1".equals(text(page.getWindow().getDecorView(), R.id.tv_praise_number)));
        Wait.until(() -> likers(page) == 1);
        Screens.click(page, R.id.img_conllection);
        Wait.until(() -> drawable(page.getWindow().getDecorView(), R.id.img_conllection) == R.drawable.col_active);
        NewArticleDetailActivity again = open();
        assertEquals(R.drawable.praise_icon_active, drawable(again.getWindow().getDecorView(), R.id.img_praise));
        assertEquals(R.drawable.col_active, drawable(again.getWindow().getDecorView(), R.id.img_conllection));
        Screens.click(again, R.id.img_praise);
        Wait.until(() -> "0".equals(text(again.getWindow().getDecorView(), R.id.tv_praise_number)));
        Screens.click(again, R.id.img_conllection);
        Wait.until(() -> drawable(again.getWindow().getDecorView(), R.id.img_conllection) == R.drawable.col_icon);
        assertEquals(R.drawable.col_icon, drawable(open().getWindow().getDecorView(), R.id.img_conllection));
    }

    @Test
    public void whoLikedItIsListedNewestFirst() {
        NewArticleDetailActivity first = open();
        Screens.click(first, R.id.img_praise);
        Wait.until(() -> likers(first) == 1);
        OldLogin.as(server, "13800000033");
        NewArticleDetailActivity page = open();
        Screens.click(page, R.id.img_praise);
        Wait.until(() -> "2".equals(text(page.getWindow().getDecorView(), R.id.tv_praise_number)));
        Wait.until(() -> likers(page) == 2);
        Screens.click(page, R.id.tv_toPraiseList);
        NewLookListActivity list = Robolectric.buildActivity(NewLookListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        Wait.until(() -> rows.getAdapter().getCount() >= 2);
        assertEquals("用户0033", text(rows.getAdapter().getView(0, null, rows), R.id.tv_uname));
        assertEquals("用户0032", text(rows.getAdapter().getView(1, null, rows), R.id.tv_uname));
    }

    @Test
    public void aPageOfLikersThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        HashMap<String, Object> like = new HashMap<>();
        like.put("artId", artId);
        for (int i = 10; i <= 20; i++) {
            Accounts.registerAndLogIn(server, "138000001" + i);
            Accounts.request(like, 1, 4, "/artlike");
        }
        NewLookListActivity list = Robolectric.buildActivity(NewLookListActivity.class,
                new Intent().putExtra("type", 0).putExtra("articelId", artId)).setup().get();
        LoadMoreListView rows = list.findViewById(R.id.listview);
        Wait.until(() -> rows.getAdapter().getCount() == 10);
        Network.dropsTheRequestOf(() -> Screens.scrollToEnd(rows));
        Wait.until(() -> {
            Screens.scrollToEnd(rows);
            return rows.getAdapter().getCount() == 11;
        });
    }

    @Test
    public void aTipFromThePageMovesTheMoneyAndIsListed() {
        server.setBalance(READER, 10);
        server.setPayPassword(READER, "123456");
        NewArticleDetailActivity page = open();
        Screens.click(page, R.id.img_money);
        Wait.until(() -> TipTest.popupView(R.id.tv_convert) != null);
        Screens.click(TipTest.popupView(R.id.tv_convert));
        ((EditText) TipTest.popupView(R.id.ed_money)).setText("2.5");
        Screens.click(TipTest.popupView(R.id.btn_next));
        Wait.until(() -> TipTest.popupView(R.id.tv_balance) != null
                && "可用余额:10.0元".equals(text(TipTest.popupView(R.id.tv_balance).getRootView(), R.id.tv_balance)));
        Screens.click(TipTest.popupView(R.id.btn_commit));
        ((GridPasswordView) TipTest.popupView(R.id.pswView)).setText("123456");
        Wait.until(() -> "打赏成功".equals(Screens.toast()));
        assertEquals(7.5, server.balance(READER), 0.001);
        assertEquals(2.5, server.balance(AUTHOR), 0.001);

        Screens.click(page, R.id.img_money);
        Wait.until(() -> TipTest.popupView(R.id.tv_to_play_list) != null);
        Screens.click(TipTest.popupView(R.id.tv_to_play_list));
        NewLookListActivity list = Robolectric.buildActivity(NewLookListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        Wait.until(() -> rows.getAdapter().getCount() >= 1);
        assertEquals("用户0032", text(rows.getAdapter().getView(0, null, rows), R.id.tv_uname));
    }

    /** Shares the open page to WeChat as a picture. */
    private static void shareAsPicture(NewArticleDetailActivity page) {
        ShareSDK.completeNextShare(Wechat.NAME);
        Screens.click(page, R.id.img_share);
        Screens.click(TipTest.popupView(R.id.wechat_rbtn));
        Screens.click(TipTest.popupView(R.id.tv_replay));
    }

    @Test
    public void aReaderWhoSharesAnArticleGetsOneShareOfItsRedPacketWhichTheAuthorSees() {
        LoginBeen author = OldLogin.as(server, "13800000033");
        server.setBalance("13800000033", 50);
        server.setPayPassword("13800000033", "123456");
        HashMap<String, Object> pay = new HashMap<>();
        String[] kv = {"exec", "add_redPacket", "payWay", "3", "money", "2345", "redSum", "7", "passwd", "123456"};
        for (int i = 0; i < kv.length; i += 2) pay.put(kv[i], kv[i + 1]);
        String order = new JsonParser().parse(Accounts.request(pay, 1, 1, "/pay").getBackdata()).getAsJsonObject().get("order_id").getAsString();
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "有红包");
        post.put("redInfo", "{\"order_id\":\"" + order + "\"}");
        artId = new JsonParser().parse(Accounts.request(post, 1, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        OldLogin.as(server, "13800000034");
        NewArticleDetailActivity page = open();
        shareAsPicture(page);
        Wait.until(() -> TipTest.popupView(R.id.tv_getMoney) != null && "3.35".equals(text(TipTest.popupView(R.id.tv_getMoney).getRootView(), R.id.tv_getMoney)));
        assertEquals(3.35, server.balance("13800000034"), 1e-9);
        assertTrue(ShareSDK.lastShare().split("\\|")[3].endsWith("/Image/sharePhoto.png")); // the picture made of the page
        shareAsPicture(page); // had one already: encouraging words and no amount
        Wait.until(() -> Arrays.asList(page.getResources().getStringArray(R.array.encourage_list))
                .contains(text(TipTest.popupView(R.id.tv_failuer).getRootView(), R.id.tv_failuer)));
        assertEquals(3.35, server.balance("13800000034"), 1e-9);

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), author.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), author.getAccess_token());
        NewArticleDetailActivity own = open();
        Screens.click(own, R.id.img_red);
        NewLookListActivity red = Robolectric.buildActivity(NewLookListActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        ListView rows = red.findViewById(R.id.listview);
        Wait.until(() -> rows.getAdapter().getCount() == 1);
        assertEquals("用户0034", text(rows.getAdapter().getView(0, null, rows), R.id.tv_uname));
        assertEquals("剩余 20.1 / 23.45元", text(red.getWindow().getDecorView(), R.id.tv_right_red));
    }

    @Test
    public void aReaderReportsThePostForAReasonOfPostsItsAuthorDeletesIt() {
        Screens.click(open(), R.id.img_share);
        Screens.click(TipTest.popupView(R.id.report_rbtn));
        Wait.until(() -> TipTest.popupView(R.id.bttton) != null);
        ListView reasons = TipTest.popupView(R.id.bttton).getRootView().findViewById(R.id.listview);
        assertEquals("抄袭", ((ReportModel) reasons.getAdapter().getItem(2)).getContent());
        Screens.click(reasons.getAdapter().getView(2, null, reasons).findViewById(R.id.img_check));
        Screens.click(TipTest.popupView(R.id.bttton));
        Wait.until(() -> "举报成功".equals(Screens.toast()));
        assertEquals("article " + artId, server.reports().get(0).get("type") + " " + server.reports().get(0).get("objId"));

        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), author.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), author.getAccess_token());
        NewArticleDetailActivity page = open();
        Screens.click(page, R.id.img_share);
        Screens.click(TipTest.popupView(R.id.btn_delete));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Wait.until(page::isFinishing);
        assertRemoved(artId);
    }

    @Test
    public void anEditorLoggedInOnTheOlderLoginTakesThePostDown() {
        server.setRole(READER, 2);
        OldAccountTest.logIn(READER, "secret1");
        Screens.click(open(), R.id.img_share);
        Screens.click(TipTest.popupView(R.id.btn_vip));
        Wait.until(() -> "成功下架".equals(Screens.toast()));
        assertRemoved(artId);
    }

    @Test
    public void myCommentsShowWhatIReceivedThenWhatISent() { // the lists themselves: oldmsg/CommentListsTest
        UserCommentActy mine = Robolectric.buildActivity(UserCommentActy.class).setup().get();
        assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.comment_flyt) instanceof RecCommentFrag);
        ListView received = mine.findViewById(R.id.rec_lv);
        Wait.until(() -> received.getEmptyView() != null);
        Screens.click(mine, R.id.send_rbtn);
        assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.comment_flyt) instanceof SendCommentFrag);
        ListView sent = mine.findViewById(R.id.send_lv);
        Wait.until(() -> sent.getEmptyView() != null);
    }
}

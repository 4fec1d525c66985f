package com.melverio.talkshare.articel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.articel.activity.CommentDetailActivity;
import com.melverio.talkshare.articel.activity.GalleryActivity;
import com.melverio.talkshare.articel.activity.LookDetialActivity;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.othercenter.bean.OtherCenterReportBeen;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** A post's detail page, opened as the feed opens it, against posts, likes and follows on the stub. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DetailTest {

    StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    /** Logs in a new user with this phone, as the app keeps a login. */
    static void logIn(StubServer server, String phone) {
        Accounts.registerAndLogIn(server, phone);
    }

    /** Logs a registered user in again (password login), keeping the token as the app does. */
    static void logInAgain(String phone) {
        BaseMode answer = send(2, "/login", "phone", phone, "password", "secret1");
        LoginBeen login = GsonUtil.json2bean(answer.getBackdata(), LoginBeen.class);
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", login.getAccess_token());
        SharedPreferencesUtil.getInstance().saveIntData("userId", Integer.parseInt(login.getIM().getAccid()));
    }

    /** POST /articles as ReleaseActivity sends it, by the logged-in user; returns the artId. */
    public static int post(String text, int images) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", text);
        List<String> group = new ArrayList<>();
        for (int i = 0; i < images; i++) group.add("{\"imgUrl\":\"img" + i + "\",\"width\":400,\"height\":300}");
        params.put("articlesImgGroup", group.toString());
        BaseMode answer = Accounts.request(params, 9020, 2, "/articles");
        return new JsonParser().parse(answer.getBackdata()).getAsJsonObject().get("artId").getAsInt();
    }

    static BaseMode send(int method, String path, Object... kv) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put((String) kv[i], kv[i + 1]);
        return Accounts.request(params, 1, method, path);
    }

    /** The detail page with the intent ArticelDetialActivity.start sends from the feed, once its post has loaded. */
    static ArticelDetialActivity open(int artId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticelDetialActivity.class).putExtra("artId", artId);
        ArticelDetialActivity page = Robolectric.buildActivity(ArticelDetialActivity.class, intent).setup().get();
        Wait.until(() -> page.findViewById(R.id.fl_bootom_container) != null
                && page.getSupportFragmentManager().findFragmentByTag("fragment_bottom") != null);
        ShadowLooper.idleMainLooper();
        return page;
    }

    static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the open reply dialog and taps send. */
    static void reply(FragmentActivity a, String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog();
        ((EditText) dialog.findViewById(R.id.edt_input)).setText(text);
        click(dialog.findViewById(R.id.commentSend));
    }

    /** Taps the row with this label in the list popup that is showing. */
    static void choose(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_popu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(items.getAdapter().getItem(i))) items.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPostShowsItsTextAndPicturesItsLikersAndItsAuthorCanBeFollowed() {
        logIn(server, "13800000001");
        int artId = post("两张图", 2);
        logIn(server, "13800000002");
        send(4, "/artlike", "artId", "" + artId, "postMid", "1");
        logIn(server, "13800000003");
        ArticelDetialActivity page = open(artId);

        assertEquals("用户0001", text(page, R.id.tv_name));
        assertEquals("两张图", text(page, R.id.tv_content));
        GridView pictures = page.findViewById(R.id.gv_pictrue);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        GalleryActivity gallery = next(page, GalleryActivity.class);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.view_pager)).getCurrentItem());

        Wait.until(() -> "等1觉得很赞".equals(text(page, R.id.tv_to_praiselist)));
        click(page.findViewById(R.id.tv_to_praiselist));
        LookDetialActivity likers = next(page, LookDetialActivity.class);
        RecyclerView list = likers.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() > 2);
        assertEquals("用户0002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_uname)).getText().toString());

        TextView follow = page.findViewById(R.id.btn_attention);
        assertEquals("+关注", follow.getText().toString());
        click(follow);
        Wait.until(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("已关注", text(open(artId), R.id.btn_attention));
        click(follow);
        Wait.until(() -> "+关注".contentEquals(follow.getText()));
    }

    @Test
    public void commentsAndRepliesAreSentLikedAndDeleted() {
        logIn(server, "13800000001");
        int artId = post("求评论", 0);
        logIn(server, "13800000002");
        ArticelDetialActivity page = open(artId);
        click(page.findViewById(R.id.rb_comment));
        reply(page, "   ");
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, send(1, "/commentList", "artId", "" + artId).getBackPage().getTotal());
        reply(page, "第一条评论");
        Wait.until(() -> "1".equals(text(page, R.id.rb_comment)));
        ListView comments = page.findViewById(R.id.listview);
        Wait.until(() -> comments.getChildCount() == 1);
        View row = comments.getChildAt(0);
        assertEquals("第一条评论", ((TextView) row.findViewById(R.id.tv_mian_comment)).getText().toString());

        click(row.findViewById(R.id.tv_mian_comment));
        choose("回复");
        reply(page, "回复一");
        Wait.until(() -> ((LinearLayout) comments.getChildAt(0).findViewById(R.id.ll_comment_container)).getChildCount() == 1);
        click(comments.getChildAt(0).findViewById(R.id.rb_praise_num));
        Wait.until(() -> "1".contentEquals(((TextView) comments.getChildAt(0).findViewById(R.id.rb_praise_num)).getText()));

        comments.performItemClick(comments.getChildAt(0), 0, 0);
        CommentDetailActivity detail = next(page, CommentDetailActivity.class);
        Wait.until(() -> "第一条评论".equals(text(detail, R.id.tv_mian_comment)));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 3); // the comment, its reply and the footer
        click(list.getChildAt(1));
        choose("回复");
        reply(detail, "回复二");
        Wait.until(() -> list.getAdapter().getItemCount() == 4);

        click(comments.getChildAt(0).findViewById(R.id.tv_mian_comment));
        choose("删除");
        Wait.until(() -> "评论已删除".contentEquals(((TextView) comments.getChildAt(0).findViewById(R.id.tv_mian_comment)).getText()));
        String afterDelete = send(1, "/commentList", "artId", "" + artId).getBackdata();
        assertEquals(true, afterDelete.contains("\"status\":1") && afterDelete.contains("\"commentCount\":2"));
    }

    @Test
    public void theFirstReplyToACommentShowsOnItsPage() {
        logIn(server, "13800000001");
        int artId = post("求回复", 0);
        logIn(server, "13800000002");
        ArticelDetialActivity page = open(artId);
        click(page.findViewById(R.id.rb_comment));
        reply(page, "无人回复");
        ListView comments = page.findViewById(R.id.listview);
        Wait.until(() -> comments.getChildCount() == 1);
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        CommentDetailActivity detail = next(page, CommentDetailActivity.class);
        Wait.until(() -> "无人回复".equals(text(detail, R.id.tv_mian_comment)));
        click(detail.findViewById(R.id.rl_replay));
        reply(detail, "首条回复");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 3); // the comment, the reply and the footer
    }

    @Test
    public void thePostIsLikedAndUnlikedAndALoggedOutTapGoesToLogin() {
        logIn(server, "13800000001");
        int artId = post("点个赞", 0);
        logIn(server, "13800000002");
        ArticelDetialActivity page = open(artId);
        Wait.until(() -> "等0觉得很赞".equals(text(page, R.id.tv_to_praiselist))); // the empty like list has come
        click(page.findViewById(R.id.rb_praise));
        Wait.until(() -> "1".equals(text(page, R.id.rb_praise)));
        assertEquals("等1觉得很赞", text(page, R.id.tv_to_praiselist));
        assertEquals("50025", send(4, "/artlike", "artId", "" + artId, "postMid", "1").getBackcode());
        click(page.findViewById(R.id.rb_praise));
        Wait.until(() -> page.findViewById(R.id.rl_parise).getVisibility() == View.GONE);
        assertEquals("", text(page, R.id.rb_praise));
        assertEquals("50026", send(3, "/artlike", "artId", "" + artId).getBackcode());

        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        ArticelDetialActivity loggedOut = open(artId);
        click(loggedOut.findViewById(R.id.rb_praise));
        assertEquals(LoginStartActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAuthorDeletesThePostFromTheShareSheetOthersMayOnlyReportIt() {
        logIn(server, "13800000001");
        int artId = post("要删的", 0);
        logIn(server, "13800000002");
        ArticelDetialActivity other = open(artId);
        click(other.findViewById(R.id.image_more));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, sheet.findViewById(R.id.share_delete).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_report).getVisibility());
        click(sheet.findViewById(R.id.share_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ConstantDescUtils.ARTICEL_DETIAL_LINK + artId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("20002", send(3, "/user/dynamic", "artId", "" + artId).getBackcode());

        logInAgain("13800000001");
        ArticelDetialActivity page = open(artId);
        click(page.findViewById(R.id.image_more));
        sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, sheet.findViewById(R.id.share_report).getVisibility());
        click(sheet.findViewById(R.id.share_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogConfirm));
        Wait.until(page::isFinishing);
        assertEquals("已下架该篇文章", ShadowToast.getTextOfLatestToast());
        assertEquals("50027", send(1, "/artdetail", "artId", "" + artId).getBackcode());
    }

    @Test
    public void aCommentIsReportedForOneOfTheReasonsOfComments() {
        logIn(server, "13800000001");
        int artId = post("有评论", 0);
        server.addComment("13800000001", artId, "快来买");
        logIn(server, "13800000002");
        ListView comments = open(artId).findViewById(R.id.listview);
        Wait.until(() -> comments.getChildCount() == 1);
        click(comments.getChildAt(0).findViewById(R.id.tv_mian_comment));
        choose("举报");
        ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.otherCenterReportListView);
        Wait.until(() -> reasons.getAdapter() != null);
        assertEquals("垃圾广告", ((OtherCenterReportBeen) reasons.getAdapter().getItem(0)).getContent());
        reasons.performItemClick(null, 0, 0);
        Wait.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("comment", server.reports().get(0).get("type"));
    }

    @Test
    public void aPostsTipsAreListed() {
        logIn(server, "13800000001");
        int artId = post("打赏我", 0);
        logIn(server, "13800000002");
        server.setBalance("13800000002", 10);
        server.setPayPassword("13800000002", "123456");
        assertEquals("200", send(1, "/pay", "exec", "add_play", "postMid", "1", "artId", "" + artId,
                "money", "150", "payWay", "3", "passwd", "123456").getBackcode()); // a tip from the balance (pay/TipTest pays it through the popups)
        ArticelDetialActivity page = open(artId);
        click(page.findViewById(R.id.rl_play));
        click(popup().findViewById(R.id.tv_to_play_list));
        LookDetialActivity tips = next(page, LookDetialActivity.class);
        RecyclerView list = tips.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() > 2);
        assertEquals("用户0002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_uname)).getText().toString());
        assertEquals("1.5元", ((TextView) list.getChildAt(1).findViewById(R.id.tv_chanage)).getText().toString());
    }

    /** The content of the popup window shown last. */
    static View popup() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aBannerOpensItsPageWhoseLinkTheShareSheetCopies() {
        server.addBanner("活动", "banner.png", "http://h5.example/b");
        HomeListBeen feed = GsonUtil.json2bean(send(1, "/articles").getBackdata(), HomeListBeen.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerDetialActivity.class)
                .putExtra("bannerInfo", feed.getBannerList().get(0).getArticlesInfo());
        BannerDetialActivity page = Robolectric.buildActivity(BannerDetialActivity.class, intent).setup().get();
        assertEquals("http://h5.example/b", shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
        click(page.findViewById(R.id.image_more));
        View sheet = popup();
        assertEquals(View.GONE, sheet.findViewById(R.id.share_delete).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.share_report).getVisibility());
        click(sheet.findViewById(R.id.share_copy));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h5.example/b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void thePostsRedPacketPageShowsThereIsNoneToHave() {
        logIn(server, "13800000001");
        int artId = post("没有红包", 0);
        logIn(server, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookDetialActivity.class)
                .putExtra("type", 2).putExtra("artId", artId).putExtra("redType", 1);
        LookDetialActivity page = Robolectric.buildActivity(LookDetialActivity.class, intent).setup().get();
        Wait.until(() -> "看官离红包就差一步了,再接再厉~".equals(text(page, R.id.tv_regbag_other)));
    }

    @Test
    public void aReaderWhoSharesThePostGetsOneShareOfItsRedPacketWhichTheAuthorSees() {
        logIn(server, "13800000001");
        server.setBalance("13800000001", 50);
        server.setPayPassword("13800000001", "123456");
        BaseMode paid = send(1, "/pay", "exec", "add_redPacket", "payWay", "3", "money", "2345", "redSum", "1", "passwd", "123456");
        String order = new JsonParser().parse(paid.getBackdata()).getAsJsonObject().get("order_id").getAsString();
        BaseMode posted = send(2, "/articles", "content", "有红包", "redInfo", "{\"order_id\":\"" + order + "\"}");
        int artId = new JsonParser().parse(posted.getBackdata()).getAsJsonObject().get("artId").getAsInt();
        logIn(server, "13800000002");
        ArticelDetialActivity page = open(artId);
        ShareSDK.completeNextShare(Wechat.NAME);
        click(page.findViewById(R.id.image_more));
        click(popup().findViewById(R.id.share_wechat));
        Wait.until(() -> TipTest.popupView(R.id.tv_getMoney) != null);
        assertEquals("23.45元", ((TextView) TipTest.popupView(R.id.tv_getMoney)).getText().toString());
        assertEquals(23.45, server.balance("13800000002"), 1e-9);
        ShareSDK.completeNextShare(Wechat.NAME);
        click(page.findViewById(R.id.image_more));
        click(popup().findViewById(R.id.share_wechat));
        Wait.until(() -> "该文章红包己抢过".equals(ShadowToast.getTextOfLatestToast()));

        logInAgain("13800000001"); // every share taken: the author's button still opens the author's list
        ArticelDetialActivity own = open(artId);
        click(own.findViewById(R.id.image_more));
        click(popup().findViewById(R.id.share_red));
        LookDetialActivity red = next(own, LookDetialActivity.class);
        Wait.until(() -> "红包领取: 1 / 1".equals(text(red, R.id.tv_left_red)));
        assertEquals("剩余 0.0 / 23.45元", text(red, R.id.tv_right_red));
        RecyclerView list = red.findViewById(R.id.recyclerView);
        Wait.until(() -> "23.45元".contentEquals(((TextView) list.getChildAt(2).findViewById(R.id.tv_chanage)).getText()));
    }

    @Test
    public void aVideoPostOpensWithItsTextAboveThePreview() {
        logIn(server, "13800000001");
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "一段视频");
        params.put("video", "{\"video_url\":\"v1.mp4\",\"video_img\":\"v1.png\",\"video_width\":640,\"video_height\":360}");
        BaseMode answer = Accounts.request(params, 9020, 2, "/articles");
        int artId = new JsonParser().parse(answer.getBackdata()).getAsJsonObject().get("artId").getAsInt();
        ArticelDetialActivity page = open(artId);
        assertEquals("一段视频", text(page, R.id.tv_video_content));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_preview).getVisibility());
    }

    @Test
    public void checksBeforeSendingShowTheirMessageAndSendNothing() {
        logIn(server, "13800000001");
        server.setPayPassword("13800000001", "123456");
        int artId = post("自己的", 0);
        ArticelDetialActivity own = open(artId);
        assertEquals(View.GONE, own.findViewById(R.id.btn_attention).getVisibility());
        click(own.findViewById(R.id.rl_play));
        View amount = popup();
        click(amount.findViewById(R.id.tv_convert));
        click(amount.findViewById(R.id.btn_next));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.ed_money)).setText("2");
        click(amount.findViewById(R.id.btn_next));
        Wait.until(() -> own.getString(R.string.pay_can_not).equals(ShadowToast.getTextOfLatestToast()));

        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        SharedPreferencesUtil.getInstance().saveIntData("userId", 0);
        ArticelDetialActivity loggedOut = open(artId);
        click(loggedOut.findViewById(R.id.btn_attention));
        assertEquals(LoginStartActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        click(loggedOut.findViewById(R.id.rb_comment));
        assertEquals(LoginStartActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }
}

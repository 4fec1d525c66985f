package com.melverio.talkshare.pay;

import static com.melverio.talkshare.pay.TipTest.click;
import static com.melverio.talkshare.pay.TipTest.popupView;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.ConstantDescUtils;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import stubserver.StubServer;

/** Sharing a post from its detail screen: to a platform (told to the server when done) or as a copied link. */
@RunWith(TalkShareTestRunner.class)
public class ShareTest {

    @Test
    public void shareAPostAndCopyItsLink() {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13900000001");
        HashMap<String, Object> post = new HashMap<>();
        post.put("content", "分享给朋友");
        BaseMode posted = Accounts.request(post, 1, 2, "/articles");
        int artId = new JsonParser().parse(posted.getBackdata()).getAsJsonObject().get("artId").getAsInt();
        Accounts.registerAndLogIn(server, "13900000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticelDetialActivity.class).putExtra("artId", artId);
        ArticelDetialActivity page = Robolectric.buildActivity(ArticelDetialActivity.class, intent).setup().get();
        Wait.until(() -> page.findViewById(R.id.rb_play) != null && page.findViewById(R.id.rb_play).isShown());
        String link = ConstantDescUtils.ARTICEL_DETIAL_LINK + artId;

        click(page.findViewById(R.id.image_more));
        click(popupView(R.id.share_moment));
        Wait.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WechatMoments.NAME + "|分享一条动态|分享给朋友|" + ConstantDescUtils.APP_ICON + "|" + link, ShareSDK.lastShare());
        assertEquals(Collections.emptyList(), server.shares());

        ShareSDK.completeNextShare(Wechat.NAME);
        click(page.findViewById(R.id.image_more));
        click(popupView(R.id.share_wechat));
        Wait.until(() -> server.shares().size() == 1);
        assertEquals(Collections.singletonList(artId + " 2"), server.shares());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.image_more));
        click(popupView(R.id.share_copy));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}

package com.melverio.talkshare.oldacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BussinessCoActy;
import com.melverio.talkshare.acty.FeedbackActy;
import com.melverio.talkshare.acty.WebActy;
import com.melverio.talkshare.acty.FontActy;
import com.melverio.talkshare.acty.SecuritySettingActivity;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The older settings pages: business cooperation, bound accounts, the article font. */
@RunWith(TalkShareTestRunner.class)
public class OldSettingsTest {

    @Test
    public void businessApplicationsOfAPersonAndAnOrganisation() {
        StubServer server = StubServerFixture.start();
        OldAccountTest.register(server, "13800000021", "secret1");
        BussinessCoActy co = Robolectric.buildActivity(BussinessCoActy.class).setup().get();
        Screens.type(co, R.id.pro_edtv, "小店");
        Screens.type(co, R.id.co_phone_edtv, "13800000099");
        Screens.click(co, R.id.co_submit_btn);
        assertEquals("请填写完整信息", Screens.toast());
        Screens.type(co, R.id.co_phone_edtv, "1234");
        Screens.click(co, R.id.co_submit_btn);
        assertEquals("请输入正确的手机号", Screens.toast());
        assertTrue(server.business().isEmpty());
        Screens.type(co, R.id.contact_edtv, "张三");
        Screens.type(co, R.id.co_phone_edtv, "13800000099");
        Screens.click(co, R.id.co_submit_btn);
        Wait.until(() -> server.business().size() == 1);

        Screens.click(co, R.id.org_rbtn);
        Screens.type(co, R.id.org_edtv, "协会");
        Screens.type(co, R.id.org_contact_edtv, "李四");
        Screens.type(co, R.id.org_phone_edtv, "13800000098");
        Screens.click(co, R.id.org_submit_btn);
        Wait.until(() -> server.business().size() == 2);
        assertEquals("协会", server.business().get(1).get("name"));
        assertEquals("李四", server.business().get(1).get("concatPerson"));
    }

    @Test
    public void bindsAWeChatAccountToTheUser() {
        StubServer server = StubServerFixture.start();
        OldAccountTest.register(server, "13800000022", "secret1");
        ShareSDK.signIn(Wechat.NAME, "wx-open-22", "微信用户", "");
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        TextView phone = security.findViewById(R.id.tv_phone), wechat = security.findViewById(R.id.tv_wechat);
        Wait.until(() -> "已绑定".equals(phone.getText().toString()));
        assertEquals("未绑定", wechat.getText().toString());
        Screens.click(security, R.id.rl_wechat);
        Wait.until(() -> "已绑定".equals(wechat.getText().toString()));
        assertEquals("未绑定", ((TextView) security.findViewById(R.id.tv_qq)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndShownAfterTheServicesGreeting() {
        StubServer server = StubServerFixture.start();
        OldAccountTest.register(server, "13800000023", "secret1");
        FeedbackActy feedback = Robolectric.buildActivity(FeedbackActy.class).setup().get();
        ListView talk = feedback.findViewById(R.id.feed_lv);
        Wait.until(() -> talk.getAdapter() != null && talk.getAdapter().getCount() == 1);
        Screens.click(feedback, R.id.feed_content_tv);
        DialogFragment reply = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("tag");
        Screens.click(reply.getDialog().findViewById(R.id.commentSend));
        assertEquals("请填写评论内容", Screens.toast());
        ((EditText) reply.getDialog().findViewById(R.id.edt_input)).setText("希望加夜间模式");
        Screens.click(reply.getDialog().findViewById(R.id.commentSend));
        Wait.until(() -> talk.getAdapter().getCount() == 2);
        assertEquals("希望加夜间模式", server.feedback().get(0).get("feedback"));
        assertEquals(View.VISIBLE, talk.getAdapter().getView(1, null, talk).findViewById(R.id.custom_llyt).getVisibility());
    }

    @Test
    public void theWebPageOpensItsAddress() {
        Intent intent = new Intent().putExtra("proId", "http://h5.example/notice");
        WebActy web = Robolectric.buildActivity(WebActy.class, intent).setup().get();
        assertEquals("http://h5.example/notice", shadowOf((WebView) web.findViewById(R.id.notice_wv)).getLastLoadedUrl());
        assertEquals(0.5f, web.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void aFontSizePickedIsKept() {
        FontActy font = Robolectric.buildActivity(FontActy.class).setup().get();
        Screens.click(font, R.id.font_big);
        assertTrue(font.isFinishing());
        assertEquals("large", RuntimeEnvironment.getApplication().getSharedPreferences("XiangTan", Context.MODE_PRIVATE).getString("fontSize", ""));
    }
}

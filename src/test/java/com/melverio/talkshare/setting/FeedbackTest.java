package com.melverio.talkshare.setting;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.setting.activity.AboutusActivity;
import com.melverio.talkshare.setting.activity.BusinessActivity;
import com.melverio.talkshare.setting.activity.FeedBackActivity;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Feedback from the settings, and business applications from the about screen. */
@RunWith(TalkShareTestRunner.class)
public class FeedbackTest {

    private StubServer server;
    private String mid;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        mid = Accounts.registerAndLogIn(server, "13600000188").getIM().getAccid();
    }

    @Test
    public void feedbackIsSentUnlessEmpty() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_feedback);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(feedback, R.id.tv_commit);
        assertEquals("意见反馈不能为空", toast());
        type(feedback, R.id.edit_feed, "希望能按城市筛选 ");
        click(feedback, R.id.tv_commit);
        Wait.until(feedback::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals(1, server.feedback().size());
        assertEquals(mid, String.valueOf(server.feedback().get(0).get("mid")));
        assertEquals("希望能按城市筛选 ", server.feedback().get(0).get("feedback"));
    }

    @Test
    public void aBusinessApplicationNeedsEveryFieldOfItsForm() {
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        click(about, R.id.ll_business);
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        click(business, R.id.btn_commit);
        assertEquals("请输入项目名称", toast());
        type(business, R.id.et_name, "城市美食专栏");
        click(business, R.id.btn_commit);
        assertEquals("请输入联系人", toast());
        type(business, R.id.et_contact, "王五");
        click(business, R.id.btn_commit);
        assertEquals("请输入联系电话", toast());

        // the organization form starts empty and names the organization
        click(business, R.id.rb_enterprise);
        assertEquals("企业名称", ((TextView) business.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) business.findViewById(R.id.et_name)).getText().toString());
        click(business, R.id.btn_commit);
        assertEquals("请输入企业名称", toast());
        assertTrue(server.business().isEmpty());
        type(business, R.id.et_name, "享谈科技");
        type(business, R.id.et_contact, "王五");
        type(business, R.id.et_phone, "13600000189");
        click(business, R.id.btn_commit);
        Wait.until(business::isFinishing);
        Map<String, Object> sent = server.business().get(0);
        assertEquals("organization 享谈科技 王五 13600000189", sent.get("type") + " " + sent.get("name") + " "
                + sent.get("concatPerson") + " " + sent.get("concatPhone"));
    }
}

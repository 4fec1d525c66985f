package com.melverio.talkshare.old;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static com.melverio.talkshare.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BussinessCoActy;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Business cooperation on the older settings: a person's project or an organization, checked before it is sent. */
@RunWith(TalkShareTestRunner.class)
public class OldBusinessTest {

    @Test
    public void sendsAProjectOrAnOrganizationOnlyWhenComplete() {
        StubServer server = StubServerFixture.start();
        LoginBeen login = Accounts.registerAndLogIn(server, "13900000024");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setMid(app, login.getIM().getAccid()); // as the older login keeps them
        SharedPreferencesUtil.setToken(app, login.getAccess_token());

        BussinessCoActy screen = Robolectric.buildActivity(BussinessCoActy.class).setup().get();
        click(screen, R.id.co_submit_btn);
        assertEquals("请输入联系电话", toast());
        type(screen, R.id.co_phone_edtv, "12345");
        click(screen, R.id.co_submit_btn);
        assertEquals("请输入正确的手机号", toast());
        type(screen, R.id.co_phone_edtv, "13912345678");
        type(screen, R.id.contact_edtv, "王五");
        click(screen, R.id.co_submit_btn);
        assertEquals("请填写完整信息", toast());
        type(screen, R.id.pro_edtv, "城市读书会");
        click(screen, R.id.co_submit_btn);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper();
            return "提交成功".equals(toast());
        });
        assertEquals("城市读书会", server.business().get(0).get("name"));

        click(screen, R.id.org_rbtn);
        type(screen, R.id.org_edtv, "湘潭文化中心");
        type(screen, R.id.org_contact_edtv, "赵六");
        type(screen, R.id.org_phone_edtv, "13912345679");
        click(screen, R.id.org_submit_btn);
        Wait.until(() -> server.business().size() == 2);
        assertEquals("赵六", server.business().get(1).get("concatPerson"));
        assertTrue(server.business().get(1).get("concatPhone").equals("13912345679"));
    }
}

package com.melverio.talkshare.olduser;

import static com.melverio.talkshare.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.PersonalityCardActivity;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.points.OldLogin;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.ImageTools;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import stubserver.StubServer;

/** The older business card: the user's figures, duty and QR code, shared through the older share popup. */
@RunWith(TalkShareTestRunner.class)
public class PersonalityCardTest {

    @Test
    public void showsTheCardWithDutyAndSharesIt() {
        StubServer server = StubServerFixture.start();
        LoginBeen me = OldLogin.as(server, "13900002401");
        server.setRole("13900002401", 2);
        UserModel user = new UserModel();
        user.setMid(me.getIM().getAccid());
        user.setUname("名片主人");
        user.setSignature("");
        PersonalityCardActivity card = Robolectric.buildActivity(PersonalityCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalityCardActivity.class).putExtra("userInfo", user)).setup().get();

        assertEquals("名片主人", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("这家伙很懒，什么都没留下", ((TextView) card.findViewById(R.id.tv_auto_graph)).getText().toString());
        Wait.until(() -> "职务：编辑".equals(((TextView) card.findViewById(R.id.tv_zhiwu)).getText().toString()));
        Wait.until(() -> ((ImageView) card.findViewById(R.id.ivTwoCode)).getDrawable() != null);

        click(card.findViewById(R.id.btn_save));
        assertEquals("保存成功", Screens.toast());
        assertTrue(new File(ImageTools.getSDCardPath() + "/xiangtan/Image/ScreenShots.png").length() > 0);

        click(card.findViewById(R.id.btn_share));
        click(TipTest.popupView(R.id.sina_rbtn));
        ShadowLooper.idleMainLooper();
        assertTrue(ShareSDK.lastShare(), ShareSDK.lastShare().startsWith(SinaWeibo.NAME + "|null|我的名片|"));
        assertTrue(ShareSDK.lastShare(), ShareSDK.lastShare().endsWith("/xiangtan/Image/ScreenShots.png|null"));
    }
}

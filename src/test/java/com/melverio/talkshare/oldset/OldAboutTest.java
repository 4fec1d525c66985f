package com.melverio.talkshare.oldset;

import static com.melverio.talkshare.login.Screens.click;
import static com.melverio.talkshare.login.Screens.toast;
import static org.junit.Assert.assertEquals;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.AboutUsActy;
import com.melverio.talkshare.pay.TipTest;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The older "about us": sharing the app through the older share popup, and asking for an update when none is known. */
@RunWith(TalkShareTestRunner.class)
public class OldAboutTest {

    @Test
    public void sharesTheAppAndTellsThereIsNoUpdate() {
        StubServerFixture.start();
        AboutUsActy screen = Robolectric.buildActivity(AboutUsActy.class).setup().get();
        SharedPreferencesUtil.setMid(screen, "m24");

        click(screen.findViewById(R.id.image_more));
        click(TipTest.popupView(R.id.wechat_rbtn));
        ShadowLooper.idleMainLooper();
        assertEquals(Wechat.NAME + "|享谈|做自己，让世界发现你！点击开启享谈之旅。|http://cdn.example/application_icon.png|"
                + "http://api.example/index.php/Home/View?mid=m24", ShareSDK.lastShare());

        click(screen.findViewById(R.id.update_app));
        Wait.until(() -> "当前已是最新版本".equals(toast()));
    }
}

package com.melverio.talkshare.setting;

import static com.melverio.talkshare.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.fragment.MineFragment;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(TalkShareTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        Accounts.registerAndLogIn(StubServerFixture.start(), "13600000181");
    }

    private static int image(SettingActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The settings as the mine tab's settings button opens them. */
    private static SettingActivity openFromTheMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mineTab);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        click(mine.getView().findViewById(R.id.mineUserSetting));
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pushAndLocationSharingAreSwitchedAndKept() {
        SettingActivity settings = openFromTheMineTab();
        // push is on until switched off
        assertEquals(R.drawable.jpush_active, image(settings, R.id.img_jpush));
        click(settings, R.id.img_jpush);
        assertEquals(0, SharedPreferencesUtil.getInstance().getIntData("setNotifyState"));
        // location sharing: off until the stub holds "on"
        Wait.until(() -> settings.findViewById(R.id.openLocation).getTag() != null);
        assertEquals(R.drawable.jpush_nor, image(settings, R.id.openLocation));
        click(settings, R.id.openLocation);
        HashMap<String, String> key = new HashMap<>();
        key.put("uKey", "position");
        Wait.until(() -> "\"on\"".equals(Accounts.request(key, 1, 1, "/user/option").getBackdata()));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.jpush_nor, image(again, R.id.img_jpush));
        Wait.until(() -> "1".equals(again.findViewById(R.id.openLocation).getTag()));
        assertEquals(R.drawable.jpush_active, image(again, R.id.openLocation));
        click(again, R.id.img_jpush);
        assertEquals(1, SharedPreferencesUtil.getInstance().getIntData("setNotifyState"));
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws IOException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache);
        assertNotEquals("0K", size.getText().toString());
        click(settings, R.id.ll_clear_cache);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogCancel));
        assertNotEquals("0K", size.getText().toString());
        click(settings, R.id.ll_clear_cache);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.publicDialogConfirm));
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }
}

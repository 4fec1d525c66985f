package com.melverio.talkshare.setting;

import static com.melverio.talkshare.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.setting.activity.PrivateLetterActivity;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(TalkShareTestRunner.class)
public class PrivacyTest {

    @Before
    public void setUp() {
        Accounts.registerAndLogIn(StubServerFixture.start(), "13600000182");
    }

    private static int image(PrivateLetterActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String option(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uKey", key);
        return Accounts.request(params, 1, 1, "/user/option").getBackdata();
    }

    /** The screen the settings row opens, as the settings screen opens it. */
    private static PrivateLetterActivity open(int row) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, row);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        PrivateLetterActivity screen = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
        Wait.until(() -> ((ImageView) screen.findViewById(R.id.img_attention_choise)).getDrawable() != null
                || ((ImageView) screen.findViewById(R.id.img_all_choise)).getDrawable() != null);
        return screen;
    }

    @Test
    public void whoMayWriteToMeIsSavedAndShownAgain() {
        PrivateLetterActivity letters = open(R.id.ll_private_set);
        click(letters, R.id.ll_all);
        Wait.until(() -> "\"all\"".equals(option("privateMsg")));
        assertEquals(R.mipmap.icon_choise, image(open(R.id.ll_private_set), R.id.img_all_choise));

        click(letters, R.id.ll_attention);
        Wait.until(() -> "\"onlyAttention\"".equals(option("privateMsg")));
        assertEquals(R.mipmap.icon_choise, image(open(R.id.ll_private_set), R.id.img_attention_choise));
    }

    @Test
    public void groupInvitationsAreASeparateOption() {
        PrivateLetterActivity invites = open(R.id.ll_group_invite_set);
        assertEquals("接收关注的人的群邀请", ((TextView) invites.findViewById(R.id.tv_attention)).getText().toString());
        click(invites, R.id.ll_all);
        Wait.until(() -> "\"all\"".equals(option("groupInvite")));
        assertEquals("\"\"", option("privateMsg"));
    }
}

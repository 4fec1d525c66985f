package com.melverio.talkshare.setting;

import static com.melverio.talkshare.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.setting.activity.BlackListActivity;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class BlackListTest {

    @Test
    public void aBlacklistedUserIsShownAndTakenOff() {
        StubServer server = StubServerFixture.start();
        String other = Accounts.registerAndLogIn(server, "13600000186").getIM().getAccid();
        Accounts.registerAndLogIn(server, "13600000187");
        HashMap<String, String> shield = new HashMap<>();
        shield.put("objMid", other);
        shield.put("shieldingOptions", "[\"1\"]");
        assertEquals("200", Accounts.request(shield, 1, 2, "/user/shielding").getBackcode());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_black_list);
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = blacklist.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter().getCount() == 1);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_uname);
        assertEquals("用户0186", name.getText().toString());

        list.performItemClick(null, 0, 0);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remove));
        Wait.until(() -> list.getAdapter().getCount() == 0);
        assertEquals("[]", Accounts.request(null, 1, 1, "/user/shielding").getBackdata());
    }
}

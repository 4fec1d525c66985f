package com.melverio.talkshare.oldmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.message.DiscusstionHomeActivity;
import com.melverio.talkshare.message.ModifyOthersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import com.melverio.talkshare.testing.TalkShareTestRunner;

/** A discussion's settings: its name and one's card there are asked of the modify page and shown as it answers. */
@RunWith(TalkShareTestRunner.class)
public class DiscussionTest {

    @Test
    public void nameAndCardComeBackFromTheModifyPage() {
        DiscusstionHomeActivity a = Robolectric.buildActivity(DiscusstionHomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);

        Screens.click(a, R.id.rl_modify_groupName);
        ShadowActivity.IntentForResult name = shadow.getNextStartedActivityForResult();
        assertEquals(ModifyOthersActivity.class.getName(), name.intent.getComponent().getClassName());
        assertEquals(5, name.intent.getIntExtra("Type", 0));
        shadow.receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("value", "周末骑行"));

        Screens.click(a, R.id.rl_modify_groupCard);
        ShadowActivity.IntentForResult card = shadow.getNextStartedActivityForResult();
        assertEquals(1, card.intent.getIntExtra("Type", 0));
        shadow.receiveResult(card.intent, Activity.RESULT_OK, new Intent().putExtra("value", "小周"));

        assertEquals("周末骑行", ((TextView) a.findViewById(R.id.tv_grounpName)).getText().toString());
        assertEquals("小周", ((TextView) a.findViewById(R.id.tv_grounpCard)).getText().toString());
    }
}

package com.melverio.talkshare.oldhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.AdsActy;
import com.melverio.talkshare.acty.LeadingActy;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.acty.MainActivity;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The older start: the guide pages on the first start, straight to the older main screen afterwards. */
@RunWith(TalkShareTestRunner.class)
public class OldGuideTest {

    @Test
    public void theFirstStartShowsTheGuideLaterStartsOpenTheMainScreen() {
        StubServerFixture.start();
        LeadingActy first = Robolectric.buildActivity(LeadingActy.class).setup().get();
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(AdsActy.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        AdsActy ads = Robolectric.buildActivity(AdsActy.class, guide).setup().get();
        assertEquals(5, ((ViewPager) ads.findViewById(R.id.viewpager_ad)).getAdapter().getCount());
        Screens.click(ads, R.id.btn_to_mian);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent main = shadowOf(ads).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pages = home.findViewById(R.id.article_viewpager);
        Wait.until(() -> ((ListView) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView()
                .findViewById(R.id.news_lv)).getEmptyView() != null); // its columns and first list have answered, not in a later test

        LeadingActy again = Robolectric.buildActivity(LeadingActy.class, new Intent().putExtra("groupId", "7")).setup().get();
        Intent direct = shadowOf(again).getNextStartedActivity();
        if (LoginActy.class.getName().equals(direct.getComponent().getClassName())) { // the logged-out main screen's late answer
            direct = shadowOf(again).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("7", direct.getBundleExtra("bundle").getString("groupId"));
    }
}

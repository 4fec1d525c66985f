package com.melverio.talkshare.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.DetatilWebActy;
import com.melverio.talkshare.acty.FontActy;
import com.melverio.talkshare.acty.NewsInfoDetailActy;
import com.melverio.talkshare.acty.SettingsActy;
import com.melverio.talkshare.acty.WebActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The older article pages: a web page opened by its address, dimmed in night mode, the font the reader picks for an article. */
@RunWith(TalkShareTestRunner.class)
public class OldArticleTest {

    @Test
    public void webPagesOpenByTheirAddressTheDetailPageClosesWithoutOne() {
        StubServerFixture.start();
        String url = "http://api.example/news/7.html";
        DetatilWebActy web = Robolectric.buildActivity(DetatilWebActy.class, new Intent().putExtra("detailUrl", url)).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.detail_wb)).getLastLoadedUrl());
        long now = SystemClock.uptimeMillis();
        web.findViewById(R.id.web_back_iv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(web.isFinishing());
        assertTrue(Robolectric.buildActivity(DetatilWebActy.class).setup().get().isFinishing());
        WebActy notice = Robolectric.buildActivity(WebActy.class, new Intent().putExtra("proId", url)).setup().get();
        assertEquals(url, shadowOf((WebView) notice.findViewById(R.id.notice_wv)).getLastLoadedUrl());
    }

    @Test
    public void nightModeDimsTheWebPages() {
        StubServerFixture.start();
        Robolectric.buildActivity(SettingsActy.class).setup().get().findViewById(R.id.dark_btn).performClick();
        String url = "http://api.example/news/7.html";
        WebActy notice = Robolectric.buildActivity(WebActy.class, new Intent().putExtra("proId", url)).setup().get();
        assertEquals(0.3f, notice.getWindow().getAttributes().screenBrightness, 0);
        DetatilWebActy web = Robolectric.buildActivity(DetatilWebActy.class, new Intent().putExtra("detailUrl", url)).setup().get();
        assertEquals(0.3f, web.getWindow().getAttributes().screenBrightness, 0);
    }

    @Test
    public void theFontPickedIsTheArticlesFont() {
        StubServerFixture.start();
        Intent article = new Intent().putExtra("proid", "7");
        WebView page = Robolectric.buildActivity(NewsInfoDetailActy.class, article).setup().get().findViewById(R.id.wb);
        assertEquals(32, page.getSettings().getDefaultFontSize());
        FontActy font = Robolectric.buildActivity(FontActy.class).setup().get();
        Screens.click(font, R.id.font_big);
        assertTrue(font.isFinishing());
        page = Robolectric.buildActivity(NewsInfoDetailActy.class, article).setup().get().findViewById(R.id.wb);
        assertEquals(38, page.getSettings().getDefaultFontSize());
    }
}

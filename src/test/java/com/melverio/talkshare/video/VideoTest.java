package com.melverio.talkshare.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.google.gson.JsonParser;
import com.melverio.talkshare.acty.VidioViewActivity;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.utils.ConstantDescUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class VideoTest {

    private static byte[] read(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void aVideoPlaysThroughTheLocalCacheWhichKeepsItUnderItsVideoId() throws Exception {
        StubServer server = StubServerFixture.start();
        byte[] video = "not really an mp4, but bytes all the same".getBytes("UTF-8");
        server.putFile("v/clip.mp4", video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidioViewActivity.class)
                .putExtra("videoUrl", ConstantDescUtils.SEVEN_PATH + "v/clip.mp4?videoId=77");
        VidioViewActivity activity = Robolectric.buildActivity(VidioViewActivity.class, intent).setup().get();
        activity.onWindowFocusChanged(true);
        CommonVideoView player = activity.findViewById(R.id.common_videoView);
        String playing = shadowOf(player).getVideoURIString();
        assertTrue(playing.startsWith("http://127.0.0.1:"));

        assertArrayEquals(video, read(playing));
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache/77.mp4");
        assertArrayEquals(video, java.nio.file.Files.readAllBytes(cached.toPath()));
        server.putFile("v/clip.mp4", new byte[0]);
        assertArrayEquals(video, read(playing));

        assertEquals(View.GONE, activity.findViewById(R.id.colse_video).getVisibility());
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colse_video).getVisibility());
        activity.findViewById(R.id.colse_video).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A new user posts this video; its page is opened once the play button shows. What the media player is given to play
     * is added to played.
     */
    private static ArticelDetialActivity openVideoPost(StubServer server, String phone, String content, String video, List<DataSource> played) {
        Accounts.registerAndLogIn(server, phone);
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("video", video);
        int artId = new JsonParser().parse(Accounts.request(params, 9020, 2, "/articles").getBackdata()).getAsJsonObject().get("artId").getAsInt();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticelDetialActivity.class).putExtra("artId", artId);
        ArticelDetialActivity page = Robolectric.buildActivity(ArticelDetialActivity.class, intent).setup().get();
        Wait.until(() -> page.findViewById(R.id.img_ijk_play) != null && page.findViewById(R.id.img_ijk_play).isShown());
        return page;
    }

    @Test
    public void aVideoPostPlaysOverMobileDataOnlyAfterConsentThroughTheCache() throws Exception {
        StubServer server = StubServerFixture.start();
        byte[] video = "a video post's bytes".getBytes("UTF-8");
        server.putFile("v/post.mp4", video);
        String local = BaseApplication.getProxy(RuntimeEnvironment.getApplication())
                .getProxyUrl(ConstantDescUtils.SEVEN_PATH + "v/post.mp4?videoId=88");
        List<DataSource> played = new ArrayList<>();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ArticelDetialActivity page = openVideoPost(server, "13800000009", "一段视频",
                "{\"video_url\":\"v/post.mp4?videoId=88\",\"video_img\":\"v.png\",\"video_width\":640,\"video_height\":360}", played);

        Screens.click(page.findViewById(R.id.img_ijk_play)); // the device is on mobile data: it asks first
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_no_net).getVisibility());
        assertTrue(played.isEmpty());
        Screens.click(page.findViewById(R.id.tv_sure));
        assertEquals(Arrays.asList(DataSource.toDataSource(local)), played);
        SurfaceView surface = page.findViewById(R.id.video_surface); // where the preview stood, its surface made by the window
        for (SurfaceHolder.Callback made : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) made.surfaceCreated(surface.getHolder());
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying() && surface.isShown() && !page.findViewById(R.id.rl_parent_preview).isShown());
        assertSame(surface.getHolder(), ReflectionHelpers.getField(player, "mSurfaceHolder"));
        assertArrayEquals(video, read(local));
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache/88.mp4").exists());
    }

    @Test
    public void aPortraitVideoPostOpensCentredAndAsksAboutMobileDataOnlyWhenPlayIsTapped() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ArticelDetialActivity page = openVideoPost(StubServerFixture.start(), "13800000010", "竖屏视频",
                "{\"video_url\":\"v/tall.mp4\",\"video_img\":\"v.png\",\"video_width\":360,\"video_height\":640}", played);
        RelativeLayout.LayoutParams preview = (RelativeLayout.LayoutParams) page.findViewById(R.id.img_preview).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, preview.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertFalse(page.findViewById(R.id.rl_no_net).isShown());

        Screens.click(page.findViewById(R.id.img_ijk_play));
        assertTrue(page.findViewById(R.id.tv_sure).isShown());
        Screens.click(page.findViewById(R.id.tv_cancle)); // not now: the preview and its play button come back
        assertFalse(page.findViewById(R.id.rl_no_net).isShown());
    }
}

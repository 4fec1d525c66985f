package com.melverio.talkshare.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.layoutmanager.ImageBeen;
import com.melverio.talkshare.layoutmanager.NewReleaseActy;
import com.melverio.talkshare.layoutmanager.NewReleaseNextActy;
import com.melverio.talkshare.layoutmanager.ReleaseBean;
import com.melverio.talkshare.layoutmanager.RichEditor;
import com.melverio.talkshare.login.Screens;
import com.google.gson.JsonArray;
import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.pay.TipTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.video.CameraSurfaceView;
import com.melverio.talkshare.video.NewReleaseVideo;
import com.melverio.talkshare.video.NewReleaseVideoNextActy;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The older publishing screens: layoutmanager/NewReleaseActy (title, text, pictures), then NewReleaseNextActy (column);
 * video/NewReleaseVideo (record with the camera, whose shadow stands in), then NewReleaseVideoNextActy; then the older
 * news list.
 */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OldPublishTest {
    StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13700000027");
        // logged in on the old API as the older login screen (acty/LoginActy) keeps it
        java.util.HashMap<String, Object> login = new java.util.HashMap<>();
        login.put("phone", "13700000027");
        login.put("pass", "secret1");
        JsonObject user = new JsonParser().parse(oldApi("/User/login_phone", login, "POST").getBackdata()).getAsJsonObject();
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), user.get("mid").getAsString());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), user.get("token").getAsString());
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(30.3);
        at.setLongitude(120.2);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
    }

    private static NewReleaseActy open() {
        NewReleaseActy editor = Robolectric.buildActivity(NewReleaseActy.class).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** The old API's answer, sent as the older screens send it. */
    static BaseMode oldApi(String path, java.util.Map<String, Object> params, String method) {
        final BaseMode[] answer = new BaseMode[1];
        new HttpGetUtils(path, params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answer[0] = (BaseMode) msg.obj;
            }
        }, method, 3).start();
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    /** The older news list of a column (list_art of HomeModel), as frag/NewsFragment asks for it. */
    static JsonArray newsList(String column) {
        BaseMode answer = oldApi(ConstantDescUtils.HOME_LIST_URL(column, "0", ""), null, "GET");
        return new JsonParser().parse(answer.getBackdata()).getAsJsonObject().getAsJsonArray("list_art");
    }

    @Test
    public void anArticleWithAPictureGoesInItsColumnAndCityOfTheOlderNewsList() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File picture = new File(dir, "lake.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);

        NewReleaseActy editor = open();
        Screens.type(editor, R.id.release_title, "西湖");
        RichEditor text = editor.findViewById(R.id.editor);
        text.setText("湖边的一天");
        text.setSelection(text.length());
        assertTrue(text.requestFocus());
        Screens.click(editor, R.id.add_image);
        Screens.click(editor, R.id.right_Text);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(NewReleaseNextActy.class.getName(), next.getComponent().getClassName());

        NewReleaseNextActy column = Robolectric.buildActivity(NewReleaseNextActy.class, next).setup().get();
        GridView grid = column.findViewById(R.id.release_grid);
        Wait.until(() -> grid.getAdapter() != null);
        Screens.click(column, R.id.right_Text); // no column chosen: nothing is sent
        assertEquals(0, newsList("3").size());
        grid.performItemClick(grid, 1, 1); // 资讯
        Screens.click(column, R.id.right_Text);
        Wait.until(column::isFinishing);
        assertEquals("发布成功\n恭喜获得2积分", Screens.toast());

        JsonArray list = newsList("3");
        assertEquals(1, list.size());
        JsonObject article = list.get(0).getAsJsonObject();
        assertEquals("西湖", article.get("title").getAsString());
        assertEquals("湖边的一天", article.get("content_head").getAsString());
        assertEquals("杭州", article.get("city_name").getAsString());
        assertEquals("资讯", article.get("indus_name").getAsString());
        JsonArray imgs = article.getAsJsonArray("group_imgs");
        assertEquals(1, imgs.size());
        assertEquals("60", imgs.get(0).getAsJsonObject().get("img_width").getAsString());
        String url = imgs.get(0).getAsJsonObject().get("img_url").getAsString();
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), server.file(url.substring(ConstantDescUtils.SEVEN_PATH.length()))));
    }

    @Test
    public void aRedPacketPaidFromTheBalanceIsPublishedWithTheArticle() {
        server.setBalance("13700000027", 10);
        server.setPayPassword("13700000027", "123456");
        NewReleaseActy editor = open();
        Screens.type(editor, R.id.release_title, "红包");
        RichEditor text = editor.findViewById(R.id.editor);
        text.setText("分享领红包");
        text.setSelection(text.length());
        Screens.click(editor, R.id.add_red_bag);
        Wait.until(() -> "可用余额：10.0".equals(((TextView) TipTest.popupView(R.id.has_yu_e)).getText().toString()));
        ((EditText) TipTest.popupView(R.id.red_bag_count)).setText("3");
        ((EditText) TipTest.popupView(R.id.red_bag_money)).setText("5");
        Screens.click(TipTest.popupView(R.id.submit_btn));
        ((GridPasswordView) TipTest.popupView(R.id.pswView)).setText("123456");
        Wait.until(() -> editor.findViewById(R.id.send_red_bag).getVisibility() == View.VISIBLE);
        Screens.click(editor, R.id.right_Text);
        NewReleaseNextActy column = Robolectric.buildActivity(NewReleaseNextActy.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        GridView grid = column.findViewById(R.id.release_grid);
        Wait.until(() -> grid.getAdapter() != null);
        grid.performItemClick(grid, 1, 1); // 资讯
        Screens.click(column, R.id.right_Text);
        Wait.until(column::isFinishing);

        assertEquals(5.0, server.balance("13700000027"), 0.001);
        String id = newsList("3").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject red = new JsonParser().parse(oldApi("/Red/getArtList?id=" + id, null, "GET").getBackdata()).getAsJsonObject().getAsJsonObject("info");
        assertEquals(500, red.get("money_total").getAsInt());
        assertEquals(3, red.get("red_last").getAsInt());
    }

    /** Holds the record button down for this long. */
    private static void hold(View button, Duration time) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(time);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aVideoRecordedWithTheCameraIsUploadedWithItsFirstFrameAndStandsInTheOlderNewsList() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(60,
                CamcorderProfile.QUALITY_1080P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                8000000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NewReleaseVideo camera = Robolectric.buildActivity(NewReleaseVideo.class).setup().get();
        ShadowLooper.idleMainLooper();
        CameraSurfaceView preview = camera.findViewById(R.id.cameraView);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
            c.surfaceChanged(preview.getHolder(), 0, 400, 700);
        }
        View button = camera.findViewById(R.id.start_btn);
        hold(button, Duration.ofMillis(1500)); // too short a take
        assertEquals("录制时间过短", Screens.toast());
        File shortTake = new File(preview.getVideoPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!shortTake.exists() && button.isEnabled());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        byte[] recorded = "frames the camera wrote".getBytes("UTF-8"); // the device's recorder writes the file
        Files.write(new File(preview.getVideoPath()).toPath(), recorded);
        ShadowMediaMetadataRetriever.addFrame(preview.getVideoPath(), 1, Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        Screens.click(camera, R.id.nextImg);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(NewReleaseVideoNextActy.class.getName(), next.getComponent().getClassName());

        NewReleaseVideoNextActy publish = Robolectric.buildActivity(NewReleaseVideoNextActy.class, next).setup().get();
        GridView grid = publish.findViewById(R.id.release_grid);
        Wait.until(() -> grid.getAdapter() != null);
        Screens.type(publish, R.id.release_title, "湖上");
        grid.performItemClick(grid, 2, 2); // 生活
        Screens.click(publish, R.id.right_Text);
        Wait.until(publish::isFinishing);
        assertEquals("发布成功\n恭喜获得2积分", Screens.toast());

        JsonArray list = newsList("4");
        assertEquals(1, list.size());
        JsonObject article = list.get(0).getAsJsonObject();
        assertEquals("湖上", article.get("title").getAsString());
        assertEquals("108", article.get("video_width").getAsString());
        String video = article.get("video_url").getAsString(), cover = article.get("video_img").getAsString();
        assertTrue(Arrays.equals(recorded, server.file(video.substring(ConstantDescUtils.SEVEN_PATH.length()))));
        assertTrue(server.file(cover.substring(ConstantDescUtils.SEVEN_PATH.length())).length > 0);
    }

    @Test
    public void anArticleWithoutTextOrPicturesIsNotSent() {
        NewReleaseActy editor = open();
        Screens.type(editor, R.id.release_title, "只有标题");
        Screens.click(editor, R.id.right_Text);
        assertEquals("请添加内容", Screens.toast());
        ShadowToast.reset();
        Screens.click(editor, R.id.splitters); // a line alone is no content either
        Screens.click(editor, R.id.right_Text);
        assertEquals("请添加内容", Screens.toast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aVideoWhoseFirstFrameCannotBeReadIsRefusedAndTheScreenIsFreed() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-frame.mp4");
        Files.write(video.toPath(), "sound only".getBytes("UTF-8"));
        ImageBeen been = new ImageBeen(); // as NewReleaseVideo hands on a take
        been.setImgTag(video.getPath());
        ArrayList<ImageBeen> videos = new ArrayList<>();
        videos.add(been);
        ReleaseBean bean = new ReleaseBean();
        bean.setImageBeenArrayList(videos);
        Intent next = new Intent(RuntimeEnvironment.getApplication(), NewReleaseVideoNextActy.class).putExtra("releaseBean", bean);
        NewReleaseVideoNextActy publish = Robolectric.buildActivity(NewReleaseVideoNextActy.class, next).setup().get();
        GridView grid = publish.findViewById(R.id.release_grid);
        Wait.until(() -> grid.getAdapter() != null);
        Screens.type(publish, R.id.release_title, "无画面");
        grid.performItemClick(grid, 2, 2);
        Screens.click(publish, R.id.right_Text);
        Wait.until(() -> "视频上传失败，请稍候重试！".equals(Screens.toast()));
        assertTrue(!publish.isFinishing());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, newsList("4").size());
    }
}

package com.melverio.talkshare.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.release.activity.PictureImagPreView;
import com.melverio.talkshare.release.activity.ReleaseActivity;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Publishing from the main screen's release tab: text, pictures or a video from the device, then the home feed. */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ReleaseTest {
    static final String PHONE = "13700000002";

    StubServer server;
    MainActivity main;
    Intent started;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
        SharedPreferencesUtil.getInstance().saveStringData("HomeCity", "");
        Accounts.registerAndLogIn(server, PHONE);
    }

    /** A picture of this size in the device's camera folder, as a camera leaves it. */
    static File picture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The release screen as the main screen's release tab opens it. */
    ReleaseActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.releaseTab));
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ReleaseActivity.class, started).setup().get();
    }

    static void click(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The count the preview opened by the last tap shows. */
    static String previewCount(ReleaseActivity release) {
        Intent preview = shadowOf(release).getNextStartedActivity();
        PictureImagPreView page = Robolectric.buildActivity(PictureImagPreView.class, preview).setup().get();
        return ((TextView) page.findViewById(R.id.pictureImgCount)).getText().toString();
    }

    static RecyclerView grid(ReleaseActivity release) {
        return release.findViewById(R.id.releasePostRes);
    }

    /** Taps the add tile, then the chooser's picture or video row; the picker hands back what the device holds. */
    static void pick(ReleaseActivity release, int row) {
        RecyclerView grid = grid(release);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.releaseEditPostCheckedResAddImg));
        click(popup().getContentView().findViewById(row));
    }

    /** Taps publish and waits for the screen to close; returns the newest post's detail from the stub. */
    JsonObject publish(ReleaseActivity release) {
        click(release.findViewById(R.id.right_Text));
        Wait.until(release::isFinishing);
        assertEquals(1024, shadowOf(release).getResultCode());
        JsonObject feed = new JsonParser().parse(Accounts.request(null, 1, 1, "/articles").getBackdata()).getAsJsonObject();
        HashMap<String, Object> params = new HashMap<>();
        params.put("artId", feed.getAsJsonObject("artList").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("articlesInfo").get("artId").getAsInt());
        return new JsonParser().parse(Accounts.request(params, 1, 1, "/artdetail").getBackdata())
                .getAsJsonObject().getAsJsonObject("articlesInfo");
    }

    @Test
    public void picturesFromTheDeviceAreUploadedAndThePostStandsFirstInTheFeed() throws Exception {
        HashMap<String, Object> older = new HashMap<>();
        older.put("content", "旧的");
        older.put("contentHead", "旧的");
        Accounts.request(older, 9020, 2, "/articles");
        File a = picture("a.png", 40, 30);
        picture("b.png", 20, 10);
        ReleaseActivity release = open();
        ((EditText) release.findViewById(R.id.releasePostEdit)).setText("两张图");
        pick(release, R.id.releaseEditPostCheckImage);
        assertEquals(3, grid(release).getAdapter().getItemCount()); // two pictures and the add tile

        JsonObject post = publish(release);
        assertEquals("获得2积分", ShadowToast.getTextOfLatestToast());
        assertEquals("两张图", post.get("content").getAsString());
        JsonArray images = post.getAsJsonArray("articlesImgGroup");
        assertEquals(2, images.size());
        assertEquals(40, images.get(0).getAsJsonObject().get("width").getAsInt());
        assertEquals(10, images.get(1).getAsJsonObject().get("height").getAsInt());
        byte[] kept = server.file(images.get(0).getAsJsonObject().get("imgUrl").getAsString());
        assertNotNull(kept);
        assertTrue(Arrays.equals(Files.readAllBytes(a.toPath()), kept));
        assertNotNull(server.file(images.get(1).getAsJsonObject().get("imgUrl").getAsString()));

        shadowOf(main).receiveResult(started, 1024, new Intent());
        Wait.until(() -> "两张图".equals(firstPost(main)));
    }

    /** The text of the top post in the home feed. */
    static String firstPost(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.homeRecyclerView);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView text = feed.getChildAt(i).findViewById(R.id.homePostContent);
            if (text != null) return text.getText().toString();
        }
        return null;
    }

    @Test
    public void picturesArePreviewedDraggedIntoANewOrderAndRemoved() throws Exception {
        picture("a.png", 10, 10);
        picture("b.png", 20, 20);
        picture("c.png", 30, 30);
        ReleaseActivity release = open();
        pick(release, R.id.releaseEditPostCheckImage);
        RecyclerView grid = grid(release);
        click(grid.getChildAt(1));
        assertEquals("2/3", previewCount(release));

        drag(grid, 2, 0); // c before a
        click(grid.getChildAt(0)); // c, which the drag put first
        assertEquals("1/3", previewCount(release));
        click(grid.getChildAt(1).findViewById(R.id.releaseEditPostCheckedResImgDelete)); // a
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getItemCount());
        JsonArray images = publish(release).getAsJsonArray("articlesImgGroup");
        assertEquals(2, images.size());
        assertEquals(30, images.get(0).getAsJsonObject().get("width").getAsInt());
        assertEquals(20, images.get(1).getAsJsonObject().get("width").getAsInt());
    }

    @Test
    public void nothingWrittenSendsNothingAndAtMostFifteenPicturesAreTaken() throws Exception {
        ReleaseActivity release = open();
        View send = release.findViewById(R.id.right_Text);
        assertFalse(send.isEnabled());
        send.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, posts(null));

        for (int i = 10; i < 26; i++) {
            picture(i + ".png", 10, 10);
        }
        pick(release, R.id.releaseEditPostCheckImage);
        assertEquals("你最多可以选择15张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(15, grid(release).getAdapter().getItemCount()); // no add tile left
        assertTrue(send.isEnabled());
    }

    @Test
    public void aPictureGoneFromTheDeviceBeforeSendingStopsThePost() throws Exception {
        File a = picture("a.png", 10, 10);
        ReleaseActivity release = open();
        pick(release, R.id.releaseEditPostCheckImage);
        assertTrue(a.delete());
        click(release.findViewById(R.id.right_Text));
        Wait.until(() -> "未找到资源，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, grid(release).getAdapter().getItemCount()); // only the add tile
        assertFalse(release.findViewById(R.id.right_Text).isEnabled());
        assertEquals(0, posts(null));
    }

    @Test
    public void aVideoChosenInsteadOfPicturesIsPublishedWithItsLengthAndFrameSize() throws Exception {
        picture("a.png", 10, 10);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // what the device's decoder reads from the file
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15400");
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        ReleaseActivity release = open();
        ((EditText) release.findViewById(R.id.releasePostEdit)).setText("一段视频");
        pick(release, R.id.releaseEditPostCheckVideo);
        RecyclerView grid = grid(release);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("00:15", ((TextView) grid.getChildAt(0).findViewById(R.id.releaseEditPostCheckedVideoTime)).getText().toString());

        JsonObject video = publish(release).getAsJsonObject("video");
        assertEquals(640, video.get("video_width").getAsInt());
        assertEquals("00:15", video.get("video_time").getAsString());
        assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), server.file(video.get("video_url").getAsString())));
        shadowOf(main).receiveResult(started, 1024, new Intent());
        Wait.until(() -> "一段视频".equals(firstPost(main)));
    }

    @Test
    public void thePlaceIsChosenAmongThoseAroundTheDeviceAndThePostGoesToItsCity() {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(31.2);
        at.setLongitude(121.4);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        ReleaseActivity release = open();
        ((EditText) release.findViewById(R.id.releasePostEdit)).setText("在上海");
        click(release.findViewById(R.id.releaseEditPostAddLocation));
        ListView places = popup().getContentView().findViewById(R.id.releaseLocationListView);
        Wait.until(() -> places.getAdapter() != null);
        assertEquals("上海", ((PoiInfo) places.getAdapter().getItem(0)).name);
        shadowOf(places).performItemClick(1);
        TextView place = release.findViewById(R.id.releaseEditPostAddLocationTxt);
        assertEquals("杭州", place.getText().toString());
        assertEquals(View.VISIBLE, place.getVisibility());

        publish(release);
        assertEquals(1, posts("上海"));
    }

    @Test
    public void aRedPacketPaidFromTheBalanceGoesWithThePost() {
        server.setBalance(PHONE, 50);
        server.setPayPassword(PHONE, "123456");
        ReleaseActivity release = open();
        ((EditText) release.findViewById(R.id.releasePostEdit)).setText("有红包");
        View redBag = openRedBag(release);
        PopupWindow sendPopup = popup();
        keys(redBag.findViewById(R.id.releaseRedBagMoney), "20");
        keys(redBag.findViewById(R.id.releaseRedBagCount), "5");
        click(redBag.findViewById(R.id.releaseRedBagAvailableBalanceCheckImg));
        click(redBag.findViewById(R.id.releaseRedBagSend));
        Wait.until(() -> popup().getContentView() != redBag);
        keys(popup().getContentView().findViewById(R.id.redBagPassWord), "123456");
        Wait.until(() -> !sendPopup.isShowing()); // paid: the popup hands the order to the screen and closes
        assertEquals(30, server.balance(PHONE), 0);
        click(release.findViewById(R.id.releaseEditPostAddRedBag)); // one red packet a post: the second tap only tells so
        click(popup().getContentView().findViewById(R.id.releaseRedBagPopBack));
        assertFalse(popup().isShowing());
        assertEquals(1, publish(release).get("redType").getAsInt()); // the post holds it, told to its author as 1
    }

    @Test
    public void aRedPacketTheCodeRefusesOrThatIsNotPaidGoesNowhere() {
        server.setBalance(PHONE, 10);
        ReleaseActivity release = open();
        ((EditText) release.findViewById(R.id.releasePostEdit)).setText("没有红包");
        View redBag = openRedBag(release);
        EditText money = redBag.findViewById(R.id.releaseRedBagMoney), count = redBag.findViewById(R.id.releaseRedBagCount);
        click(redBag.findViewById(R.id.releaseRedBagSend));
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        keys(money, "201");
        assertEquals("红包金额最多200元", ShadowToast.getTextOfLatestToast());
        assertEquals("20", money.getText().toString());
        keys(count, "11");
        assertEquals("最多塞10个红包", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        click(redBag.findViewById(R.id.releaseRedBagSend));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(redBag.findViewById(R.id.releaseRedBagAvailableBalanceCheckImg));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        click(redBag.findViewById(R.id.releaseRedBagWeChatCheckImg));
        click(redBag.findViewById(R.id.releaseRedBagSend)); // the order goes to WeChat, which never answers here
        click(redBag.findViewById(R.id.releaseRedBagALiPayCheckImg));
        click(redBag.findViewById(R.id.releaseRedBagSend));
        Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup().isShowing());
        popup().dismiss();
        assertEquals(10, server.balance(PHONE), 0);
        assertEquals(0, publish(release).get("redType").getAsInt());
    }

    @Test
    public void aPointTypedFirstIntoAnAmountPaidFromTheBalanceBecomesZeroPoint() {
        server.setBalance(PHONE, 50);
        View redBag = openRedBag(open());
        click(redBag.findViewById(R.id.releaseRedBagAvailableBalanceCheckImg));
        EditText money = redBag.findViewById(R.id.releaseRedBagMoney);
        keys(money, ".");
        assertEquals("0.", money.getText().toString());
    }

    /** How many posts the stub's home feed holds, for a city or all. */
    static int posts(String city) {
        HashMap<String, Object> params = new HashMap<>();
        if (city != null) params.put("cityName", city);
        return new JsonParser().parse(Accounts.request(params, 1, 1, "/articles").getBackdata()).getAsJsonObject()
                .getAsJsonObject("artList").get("total").getAsInt();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The red packet popup, once it shows the balance the stub holds. */
    static View openRedBag(ReleaseActivity release) {
        click(release.findViewById(R.id.releaseEditPostAddRedBag));
        View redBag = popup().getContentView();
        TextView balance = redBag.findViewById(R.id.releaseRedBagAvailableBalance);
        Wait.until(() -> balance.getText().toString().startsWith("可用余额"));
        return redBag;
    }

    /** Types one key after another at the cursor, as a keyboard does. */
    static void keys(EditText field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
            ShadowLooper.idleMainLooper();
        }
    }

    /** Presses on a tile, holds it (a long press starts the drag) and moves it just past the left edge of another. */
    static void drag(RecyclerView grid, int from, int to) {
        View tile = grid.getChildAt(from);
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        float dx = grid.getChildAt(to).getLeft() - tile.getLeft() - 10, dy = grid.getChildAt(to).getTop() - tile.getTop();
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(tile.performLongClick());
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            ShadowLooper.idleMainLooper(); // the grid lays out the tiles it moved
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }
}

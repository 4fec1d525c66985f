package com.melverio.talkshare.old;

import static com.melverio.talkshare.old.OldPublishTest.oldApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.layoutmanager.ReleaseActy;
import com.melverio.talkshare.login.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older publishing screen layoutmanager/ReleaseActy (text and picture rows, a column, the city it is in). */
@RunWith(TalkShareTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OldReleaseTest {

    /** The old API's answer, sent as the older screens send it. */

    private static JsonArray newsList(String column, String cityId) {
        BaseMode answer = oldApi(ConstantDescUtils.HOME_LIST_URL(column, "0", cityId), null, "GET");
        return new JsonParser().parse(answer.getBackdata()).getAsJsonObject().getAsJsonArray("list_art");
    }

    private static void publishShows(ReleaseActy screen, String message) {
        ShadowToast.reset();
        Screens.click(screen, R.id.right_Text);
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(message, Screens.toast());
    }

    @Test
    public void anArticleWithTextAndAPictureStandsInItsColumnAndCityAndChecksComeFirst() throws Exception {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13700000127");
        HashMap<String, Object> login = new HashMap<>();
        login.put("phone", "13700000127");
        login.put("pass", "secret1");
        JsonObject user = new JsonParser().parse(oldApi("/User/login_phone", login, "POST").getBackdata()).getAsJsonObject();
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), user.get("mid").getAsString());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), user.get("token").getAsString());
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(30.3);
        at.setLongitude(120.2);
        at.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File picture = new File(dir, "lake.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);

        ReleaseActy screen = Robolectric.buildActivity(ReleaseActy.class).setup().get();
        GridView grid = screen.findViewById(R.id.release_grid);
        Wait.until(() -> grid.getAdapter() != null);
        publishShows(screen, "请选择标签");
        grid.performItemClick(grid, 1, 1); // 资讯
        publishShows(screen, "请添加标题");
        Screens.type(screen, R.id.release_title, "西湖");
        Screens.click(screen, R.id.add_edit_item);
        publishShows(screen, "请添加内容"); // an empty text block is no content
        assertEquals(0, newsList("3", "").size());

        RecyclerView rows = screen.findViewById(R.id.recycle);
        ShadowLooper.idleMainLooper();
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edit)).setText("湖边的一天");
        Screens.click(screen, R.id.add_img_item);
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows.getAdapter().getItemCount());
        Screens.click(screen, R.id.right_Text);
        Wait.until(screen::isFinishing);
        assertEquals("发布成功\n恭喜获得2积分", Screens.toast());

        JsonArray list = newsList("3", "1005");
        assertEquals(1, list.size());
        JsonObject article = list.get(0).getAsJsonObject();
        assertEquals("西湖", article.get("title").getAsString());
        assertEquals("湖边的一天", article.get("content_head").getAsString());
        JsonArray imgs = article.getAsJsonArray("group_imgs");
        assertEquals(1, imgs.size());
        assertEquals("60", imgs.get(0).getAsJsonObject().get("img_width").getAsString());
        String url = imgs.get(0).getAsJsonObject().get("img_url").getAsString();
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), server.file(url.substring(ConstantDescUtils.SEVEN_PATH.length()))));
    }
}

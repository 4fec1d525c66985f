package com.melverio.talkshare.old;

import static com.melverio.talkshare.old.OldPublishTest.newsList;
import static com.melverio.talkshare.old.OldPublishTest.oldApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.PubActy;
import com.melverio.talkshare.login.Screens;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The older publishing screen acty/PubActy: title, text, a camera picture (QiNiu) and column, sent on the old "Action" API. */
@RunWith(TalkShareTestRunner.class)
public class PubActyTest {

    @Test
    public void publishesAnArticleAfterItsChecks() throws Exception {
        StubServer server = StubServerFixture.start();
        Accounts.registerAndLogIn(server, "13700000127");
        server.locateCallersIn("杭州");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.util.HashMap<String, Object> login = new java.util.HashMap<>();
        login.put("phone", "13700000127");
        login.put("pass", "secret1");
        JsonObject user = new JsonParser().parse(oldApi("/User/login_phone", login, "POST").getBackdata()).getAsJsonObject();
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), user.get("mid").getAsString());

        PubActy screen = Robolectric.buildActivity(PubActy.class).setup().get();
        GridView columns = screen.findViewById(R.id.tab_gv);
        TextView city = screen.findViewById(R.id.place_rbtn);
        Wait.until(() -> columns.getAdapter() != null && "杭州".equals(city.getText().toString())
                && !"".equals(org.robolectric.util.ReflectionHelpers.getField(screen, "tokenMsg"))); // the upload token too

        Screens.type(screen, R.id.pub_rich, "湖边的一天");
        touch(screen, R.id.pub_share_iv); // no title
        assertEquals("请输入2到15个字的标题", Screens.toast());
        Screens.type(screen, R.id.input_edtv_title, "西湖");
        touch(screen, R.id.pub_share_iv); // no column
        assertEquals("请选择栏目", Screens.toast());
        assertEquals(0, newsList("3").size());

        columns.performItemClick(columns, 1, 1); // 资讯
        touch(screen, R.id.photo_iv); // a picture from the camera, uploaded with QiNiu
        ShadowDialog.getLatestDialog().findViewById(R.id.take_Photo_tv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        EditText text = screen.findViewById(R.id.pub_rich);
        Wait.until(() -> text.getText().toString().contains("\ufffc"));
        touch(screen, R.id.pub_share_iv);
        Wait.until(() -> "发布成功".equals(Screens.toast()));
        JsonArray list = newsList("3");
        assertEquals(1, list.size());
        JsonObject article = list.get(0).getAsJsonObject();
        assertEquals("西湖", article.get("title").getAsString());
        assertTrue(article.get("content_head").getAsString().contains("湖边的一天"));
        assertEquals(1, article.getAsJsonArray("group_imgs").size());
    }

    private static void touch(PubActy screen, int id) {
        long now = SystemClock.uptimeMillis();
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }


}

package com.melverio.talkshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.activity.HomeCheckCityActivity;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.mine.activity.MineEditActivity;
import com.melverio.talkshare.mine.activity.MineEditSignatureActivity;
import com.melverio.talkshare.service.UpdataCityListService;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The mine tab and the profile: what the tab shows, editing the profile and the signature. */
@RunWith(TalkShareTestRunner.class)
public class MineProfileTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    /** Logs the app in as this user again, as a login would leave it. */
    static void as(LoginBeen login) {
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", login.getAccess_token());
        SharedPreferencesUtil.getInstance().saveIntData("userId", Integer.parseInt(login.getIM().getAccid()));
    }

    static BaseMode send(String path, int type, Object... kv) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put((String) kv[i], kv[i + 1]);
        return Accounts.request(params, 1, type, path);
    }

    /** A field of the user's profile as the stub now holds it. */
    static String profile(String field) {
        return new JsonParser().parse(send("/user", 1).getBackdata()).getAsJsonObject().get(field).getAsString();
    }

    static void post(String text) {
        assertEquals("200", send("/articles", 2, "content", text, "contentHead", text, "cityInfo", "{\"cityName\":\"北京\"}").getBackcode());
    }

    /** The main screen on its mine tab, once the profile is shown. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        Wait.until(() -> main.findViewById(R.id.mineUserId) != null
                && ((TextView) main.findViewById(R.id.mineUserId)).getText().length() > 0);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A new frame for each click: ButterKnife takes one click per frame. */
    static void click(android.view.View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view and starts the screen it asks for. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void mineTabShowsTheProfileWithItsCounts() {
        LoginBeen me = Accounts.registerAndLogIn(server, "13700000001");
        post("第一条");
        post("第二条");
        Accounts.registerAndLogIn(server, "13700000002");
        assertEquals("200", send("/user/attention", 2, "objMid", me.getIM().getAccid()).getBackcode());
        as(me);
        assertEquals("200", send("/user/attention", 2, "objMid", "2").getBackcode());
        MainActivity main = mineTab();
        assertEquals("用户0001", text(main, R.id.mineUserName));
        assertEquals("ID:1", text(main, R.id.mineUserId));
        assertEquals("2", text(main, R.id.mineUserDynamicCount));
        assertEquals("1", text(main, R.id.mineUserFollowCount));
        assertEquals("1", text(main, R.id.mineUserFansCount));
    }

    @Test
    public void editingTheProfileSavesNameAndSexAndAnEmptyNameIsRefused() {
        Accounts.registerAndLogIn(server, "13700000001");
        MainActivity main = mineTab();
        MineEditActivity edit = open(main, R.id.mineUserHead, MineEditActivity.class);
        assertEquals("用户0001", text(edit, R.id.mineEditUserName));

        ((EditText) edit.findViewById(R.id.mineEditUserName)).setText("");
        click(edit.findViewById(R.id.mineEditUserComment));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.mineEditUserName)).setText("新名字");
        click(edit.findViewById(R.id.mineEditUserSex));
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sex.getContentView().findViewById(R.id.mineEditSelectSexWoMen));
        assertEquals("女", text(edit, R.id.mineEditUserSex));
        click(edit.findViewById(R.id.mineEditUserComment));
        Wait.until(edit::isFinishing);
        assertEquals("新名字", profile("uname"));
        assertEquals(2, (int) Double.parseDouble(profile("sex")));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Wait.until(() -> "新名字".equals(text(main, R.id.mineUserName)));
    }

    @Test
    public void theCityIsChosenFromTheCityListAndSavedAsItsId() {
        DataSupport.deleteAll(CityBeen.class);
        Accounts.registerAndLogIn(server, "13700000001");
        MainActivity main = mineTab();
        Robolectric.buildService(UpdataCityListService.class, shadowOf(main).getNextStartedService()).create();
        Wait.until(() -> DataSupport.where("countryId = ?", "0").find(CityBeen.class).size() == 6);
        MineEditActivity edit = open(main, R.id.mineUserHead, MineEditActivity.class);
        HomeCheckCityActivity city = open(edit, R.id.mineEditUserLocation, HomeCheckCityActivity.class);
        ListView list = city.findViewById(R.id.homeCheckCityDomesticListView);
        for (int i = 1; i < list.getAdapter().getCount(); i++) { // 0 is the header
            if ("上海".equals(((CityBeen) list.getAdapter().getItem(i)).getCityName())) list.performItemClick(null, i, 0);
        }
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("上海", text(edit, R.id.mineEditUserLocation));
        click(edit.findViewById(R.id.mineEditUserComment));
        Wait.until(edit::isFinishing);
        String shanghai = String.valueOf(DataSupport.where("cityName = ?", "上海").find(CityBeen.class).get(0).getCityId());
        assertEquals(shanghai, profile("cityId"));

        MineEditActivity again = open(mineTab(), R.id.mineUserHead, MineEditActivity.class);
        assertEquals("上海", text(again, R.id.mineEditUserLocation));
    }

    /** A picture in the device's pictures folder, where the picker finds it. */
    static byte[] picture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "me.png");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", f);
        return Files.readAllBytes(f.toPath());
    }

    @Test
    public void aPickedPictureBecomesTheBackgroundAndTheHead() throws Exception {
        Accounts.registerAndLogIn(server, "13700000001");
        byte[] png = picture();
        MainActivity main = mineTab();
        click(main.findViewById(R.id.mineUserBackGround));
        PopupWindow change = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(change.getContentView().findViewById(R.id.change_bg));
        Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Arrays.equals(png, server.file(new JsonParser().parse(send("/user", 1).getBackdata())
                .getAsJsonObject().getAsJsonObject("options").get("background").getAsString())));

        MineEditActivity edit = open(main, R.id.mineUserHead, MineEditActivity.class);
        click(edit.findViewById(R.id.mineEditHead));
        Wait.until(() -> !profile("head").isEmpty());
        assertTrue(Arrays.equals(png, server.file(profile("head"))));
        assertEquals(1002, shadowOf(edit).getResultCode());
    }

    @Test
    public void theSignatureOnTheMineTabOpensItsEditorWhichSavesIt() {
        Accounts.registerAndLogIn(server, "13700000001");
        MainActivity main = mineTab();
        MineEditSignatureActivity edit = open(main, R.id.mineUserSignature, MineEditSignatureActivity.class);
        ((EditText) edit.findViewById(R.id.mineEditSignature)).setText("今天天气不错");
        assertEquals("6/15", text(edit, R.id.editTag));
        ((TitleLayout) edit.findViewById(R.id.mineEditSignatureTitle)).getRightTextView().performClick();
        Wait.until(edit::isFinishing);
        assertEquals("今天天气不错", shadowOf(edit).getResultIntent().getStringExtra("signature"));
        assertEquals("今天天气不错", profile("signature"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("今天天气不错", text(main, R.id.mineUserSignature));
    }
}

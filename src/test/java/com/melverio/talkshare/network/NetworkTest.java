package com.melverio.talkshare.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.UpLoadToQiNiuUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class NetworkTest {

    private StubServer server;
    private final Map<Integer, BaseMode> answers = new HashMap<>();
    private final XTOkHttpUtils.ResponseCallback callback = new XTOkHttpUtils.ResponseCallback() {
        @Override
        public void onError(Call call, int backCode, Exception e, int id) {
            throw new AssertionError("request " + id + " failed: " + backCode, e);
        }

        @Override
        public void onResponse(BaseMode response, int id) {
            answers.put(id, response);
        }
    };

    @Before
    public void setUp() {
        server = StubServerFixture.start();
    }

    @Test
    public void newApiRequestCarriesTheTokenAndHandsTheParsedAnswerToTheCaller() {
        Accounts.registerAndLogIn(server, "13800000001");
        BaseMode answer = Accounts.request(null, 90010, 1, "/user");
        assertEquals("200", answer.getBackcode());
        BaseUserInfo user = GsonUtil.json2bean(answer.getBackdata(), BaseUserInfo.class);
        assertTrue(user.getMid() > 0);
    }

    @Test
    public void answer401ClearsTheTokenAndOpensTheLoginStartScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "no-such-token");
        XTOkHttpUtils.XTOKHttpUtils(null, 90010, 1, "/user", callback);
        Wait.until(() -> SharedPreferencesUtil.getInstance().getStringData("UserToken").isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void answer401ForRequestMinus1047ClearsTheTokenWithoutTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "no-such-token");
        XTOkHttpUtils.XTOKHttpUtils(null, -1047, 1, "/user", callback);
        Wait.until(() -> SharedPreferencesUtil.getInstance().getStringData("UserToken").isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oldApiRequestThroughHttpGetUtilsReachesTheServerAndPostsTheParsedAnswer() {
        Accounts.registerAndLogIn(server, "13800000002");
        final Message[] received = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received[0] = Message.obtain(msg);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000002");
        params.put("pass", "secret1");
        params.put("c_code", "86");
        new HttpGetUtils("/User/login_phone", params, handler, "POST", 7).start();
        Wait.until(() -> received[0] != null);
        assertEquals(7, received[0].what);
        BaseMode answer = (BaseMode) received[0].obj;
        assertEquals("1001", answer.getBackcode());
        assertTrue(answer.getBackdata().contains("token"));
    }

    @Test
    public void oldApiRequestRefusedShowsTheServersMessageAndItsThreadEnds() throws Exception {
        Accounts.registerAndLogIn(server, "13800000002");
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000002");
        params.put("pass", "wrong");
        params.put("c_code", "86");
        HttpGetUtils request = new HttpGetUtils("/User/login_phone", params, new Handler(Looper.getMainLooper()), "POST", 7);
        request.start();
        Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        request.join(10000);
        assertFalse(request.isAlive());
    }

    @Test
    public void fileUploadedWithTheServersTokenIsKeptAndServedBackAtItsUrl() throws Exception {
        Accounts.registerAndLogIn(server, "13800000003");
        String token = new org.json.JSONObject(Accounts.request(null, 9013, 1, "/qiniu/token").getBackdata()).getString("token");
        java.io.File picture = java.io.File.createTempFile("picture", ".jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        final HashMap<String, String>[] uploaded = new HashMap[1];
        UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().setUpLoadResultListener(keys -> uploaded[0] = new HashMap<>(keys))
                .upLoadFile(token, picture);
        Wait.until(() -> uploaded[0] != null);
        String key = uploaded[0].get(picture.getAbsolutePath());
        // the key names the logged-in user
        assertTrue(key, key.matches("\\d{8}" + SharedPreferencesUtil.getInstance().getIntData("userId") + "_.*"));
        java.net.HttpURLConnection image = (java.net.HttpURLConnection)
                new java.net.URL(ConstantDescUtils.SEVEN_PATH + key).openConnection();
        assertEquals(200, image.getResponseCode());
        assertEquals(4, image.getContentLength());
    }
}

package com.melverio.talkshare.testing;

import static org.junit.Assert.assertEquals;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import stubserver.StubServer;

/** Registers a user on the stub server through the app's own request layer and keeps its token as the app does. */
public final class Accounts {
    private Accounts() {}

    public static BaseMode request(Map params, int id, int type, String path) {
        final BaseMode[] answer = new BaseMode[1];
        XTOkHttpUtils.XTOKHttpUtils(params, id, type, path, new XTOkHttpUtils.ResponseCallback() {
            @Override
            public void onError(Call call, int backCode, Exception e, int id) {
                throw new AssertionError("request " + id + " failed: " + backCode, e);
            }

            @Override
            public void onResponse(BaseMode response, int id) {
                answer[0] = response;
            }
        });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    public static LoginBeen registerAndLogIn(StubServer server, String phone) {
        HashMap<String, Object> code = new HashMap<>();
        code.put("phone", phone);
        code.put("cCode", "86");
        code.put("sendType", "register");
        assertEquals("200", request(code, 1, 2, "/sendCode").getBackcode());
        HashMap<String, Object> register = new HashMap<>();
        register.put("phone", phone);
        register.put("cCode", "86");
        register.put("code", server.lastCode(phone));
        register.put("password", "secret1");
        BaseMode registered = request(register, 2, 2, "/register");
        assertEquals("200", registered.getBackcode());
        LoginBeen login = GsonUtil.json2bean(registered.getBackdata(), LoginBeen.class);
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", login.getAccess_token());
        SharedPreferencesUtil.getInstance().saveIntData("userId", Integer.parseInt(login.getIM().getAccid()));
        return login;
    }
}

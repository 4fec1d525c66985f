/*
 * Stand-in for the NetEase IM SDK's entry point (an IM service, not served here). init starts the SDK for this one
 * device with empty in-memory stores; getService returns the services the app uses. A login asks the IM host (which
 * the stub server answers, like the app's own server) whether the token belongs to the account, and the user info
 * provider and the team service ask it accounts' names and heads and teams' owners (askHost); the logged-in
 * account's messages and teams are kept on this device only. Online status and system messages never change here.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.LocalMsgService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.LocalTeamService;
import com.netease.nimlib.sdk.team.TeamService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NIMClient {

    /** The IM host's login check; the stub server answers it. */
    static final String LOGIN_URL = "http://im.im-host.example/nim/login";
    /** The SDK's code for a wrong account or token. */
    static final int WRONG_TOKEN = 302;

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static SDKOptions options = new SDKOptions();
    private static String account;

    static {
        init(null, null, new SDKOptions());
    }

    /** Starts the SDK: empty stores, the given options, logged in with loginInfo unless null. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
        account = null;
        LocalMsgService messages = new LocalMsgService();
        SERVICES.put(MsgService.class, messages);
        SERVICES.put(MsgServiceObserve.class, messages);
        SERVICES.put(TeamService.class, new LocalTeamService());
        SERVICES.put(AuthService.class, new AuthService() {
            @Override
            public InvocationFuture<LoginInfo> login(LoginInfo info) {
                return logIn(info);
            }

            @Override
            public void logout() {
                account = null;
                ((LocalMsgService) SERVICES.get(MsgService.class)).recentChanged();
            }
        });
        final Set<String> blackList = new HashSet<>();
        SERVICES.put(FriendService.class, new FriendService() {
            @Override
            public InvocationFuture<Void> removeFromBlackList(String other) {
                blackList.remove(other);
                return account == null ? LocalFuture.<Void>failed(LocalFuture.NO_CONNECTION) : LocalFuture.<Void>ok(null);
            }
        });
        SERVICES.put(AuthServiceObserver.class, new AuthServiceObserver() {
            @Override
            public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            }
        });
        SERVICES.put(SystemMessageObserver.class, new SystemMessageObserver() {
            @Override
            public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            }
        });
        if (loginInfo != null) {
            logIn(loginInfo);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such IM service: " + clazz.getName());
        }
        return clazz.cast(service);
    }

    /** The logged-in IM account, or null. */
    public static String getCurrentAccount() {
        return account;
    }

    /** The options the SDK was started with. */
    public static SDKOptions getOptions() {
        return options;
    }

    /** Asks the IM host off the main thread; the outcome is reported on the main thread. */
    private static InvocationFuture<LoginInfo> logIn(final LoginInfo info) {
        return new InvocationFuture<LoginInfo>() {
            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final int code = check(info);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 200) {
                                    account = info.getAccount();
                                    ((LocalMsgService) SERVICES.get(MsgService.class)).recentChanged();
                                }
                                LocalFuture.answer(code, info).setCallback(callback);
                            }
                        });
                    }
                }).start();
            }
        };
    }

    private static int check(LoginInfo info) {
        try {
            return "200".equals(askHost(LOGIN_URL, "accid=" + URLEncoder.encode(String.valueOf(info.getAccount()), "UTF-8")
                    + "&token=" + URLEncoder.encode(String.valueOf(info.getToken()), "UTF-8")).optString("backcode")) ? 200 : WRONG_TOKEN;
        } catch (Exception e) {
            return LocalFuture.NO_CONNECTION;
        }
    }

    /** Posts the form to the IM host (the stub server answers it) and returns its JSON answer. */
    public static JSONObject askHost(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }
}

/*
 * Stand-in for the NetEase IM UI kit's DefaultUserInfoProvider. An account's name and head are asked of the IM host
 * (the stub server answers it from the user's state) when they are read; when the host does not answer, the name is
 * the one a chat with the account was opened with on this device (NimUIKit.startPrivateSession), else the account.
 */
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DefaultUserInfoProvider implements UserInfoProvider {

    /** The IM host's answer for an account's name and head. */
    static final String USER_URL = "http://im.im-host.example/nim/user";

    private static final Map<String, String> NAMES = new HashMap<>();

    public DefaultUserInfoProvider(Context context) {
        NAMES.clear();
    }

    public static void remember(String account, String name) {
        NAMES.put(account, name);
    }

    @Override
    public UserInfo getUserInfo(final String account) {
        JSONObject known = null;
        try {
            JSONObject answer = NIMClient.askHost(USER_URL, "accid=" + URLEncoder.encode(String.valueOf(account), "UTF-8"));
            known = "200".equals(answer.optString("backcode")) ? answer.optJSONObject("backdata") : null;
        } catch (Exception e) {
            // no answer: the name this device knows
        }
        final String name = known != null ? known.optString("name") : NAMES.containsKey(account) ? NAMES.get(account) : account;
        final String avatar = known != null ? known.optString("icon") : null;
        return new UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }
        };
    }
}

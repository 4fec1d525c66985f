/*
 * Stand-in for the NetEase IM UI kit's DefaultUserInfoProvider. No IM server holds profiles here: an account's
 * name is the one a chat with it was opened with on this device (NimUIKit.startPrivateSession), else the account.
 */
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class DefaultUserInfoProvider implements UserInfoProvider {

    private static final Map<String, String> NAMES = new HashMap<>();

    public DefaultUserInfoProvider(Context context) {
        NAMES.clear();
    }

    public static void remember(String account, String name) {
        NAMES.put(account, name);
    }

    @Override
    public UserInfo getUserInfo(final String account) {
        return new UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return NAMES.containsKey(account) ? NAMES.get(account) : account;
            }

            @Override
            public String getAvatar() {
                return null;
            }
        };
    }
}

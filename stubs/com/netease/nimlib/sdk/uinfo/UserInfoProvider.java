/*
 * Stand-in for the NetEase IM SDK's UserInfoProvider: names and pictures of IM accounts.
 */
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }
}

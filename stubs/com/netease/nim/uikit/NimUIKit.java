/*
 * Stand-in for the NetEase IM UI kit (an IM service, not served here): only the calls the app makes. No IM
 * server exists, so no chat screen opens.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.FailedFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {

    public static void startPrivateSession(Context context, String account, String title) {
    }

    public static void startP2PSession(Context context, String account) {
    }

    public static void startTeamSession(Context context, String teamId) {
    }

    /** The app never calls init, so this is the running application (null outside one). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** No IM server to log in to: the callback gets onFailed on the main thread. */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        new FailedFuture<LoginInfo>().setCallback(callback);
    }

    public static void logout() {
    }
}

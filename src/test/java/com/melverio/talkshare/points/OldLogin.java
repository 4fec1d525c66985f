package com.melverio.talkshare.points;

import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A registered user logged in for the old screens: the old login keeps the mid and the token where HttpGetUtils reads them. */
public final class OldLogin {
    private OldLogin() {}

    public static LoginBeen as(StubServer server, String phone) {
        LoginBeen login = Accounts.registerAndLogIn(server, phone);
        SharedPreferencesUtil.setMid(RuntimeEnvironment.getApplication(), login.getIM().getAccid());
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), login.getAccess_token());
        SharedPreferencesUtil.setPhone(RuntimeEnvironment.getApplication(), phone);
        return login;
    }
}

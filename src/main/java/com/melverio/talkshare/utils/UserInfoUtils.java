package com.melverio.talkshare.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

/**
 * The logged-in user as the login saved it; null when no one is logged in.
 */
public class UserInfoUtils {

    public static UserModel getUser(Context context) {
        String mid = SharedPreferencesUtil.getMid(context);
        if (TextUtils.isEmpty(mid)) {
            return null;
        }
        UserModel user = new UserModel();
        user.setMid(mid);
        user.setPhone(SharedPreferencesUtil.getPhone(context));
        return user;
    }
}

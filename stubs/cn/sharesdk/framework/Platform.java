/*
 * Stand-in for ShareSDK's Platform (a sign-in service, not rebuilt here). authorize() answers on the main
 * thread: onComplete with the account a test signed in through ShareSDK.signIn, else onError (not signed in).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final String[] account = ShareSDK.ACCOUNTS.get(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (account == null) {
                    listener.onError(Platform.this, ACTION_AUTHORIZING, new Throwable(name + ": not signed in"));
                } else {
                    db.set(account[0], account[1], account[2]);
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }
}

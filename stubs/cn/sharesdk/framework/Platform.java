/*
 * Stand-in for ShareSDK's Platform (a sign-in and sharing service, not rebuilt here). authorize() and showUser() answer
 * on the main thread: onComplete with the account a test signed in through ShareSDK.signIn, else onError (not signed in).
 * share() keeps the request (ShareSDK.lastShare) and answers on the main thread: onError (no app here takes the
 * share), onComplete only when a test called ShareSDK.completeNextShare for this platform.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;

    /** What is shared: title, text, image and the link it opens. */
    public static class ShareParams {
        String title, text, imageUrl, imagePath, titleUrl, url, siteUrl;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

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

    /** The signed-in account's profile: onComplete (ACTION_USER_INFOR) with it in the db, else onError. */
    public void showUser(String account) {
        final String[] signedIn = ShareSDK.ACCOUNTS.get(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (signedIn == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + ": not signed in"));
                } else {
                    db.set(signedIn[0], signedIn[1], signedIn[2]);
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                }
            }
        });
    }

    public void share(ShareParams params) {
        final boolean completes = ShareSDK.takeShare(name, params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (completes) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, new Throwable(name + ": not shared"));
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }
}

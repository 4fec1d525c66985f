/*
 * Part of the NetEase IM SDK stand-in: a request that cannot reach the IM server (none exists here). Its
 * callback gets onFailed(NO_CONNECTION) on the main thread, as the SDK reports a network failure.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class FailedFuture<T> implements InvocationFuture<T> {

    /** The SDK's code for "no connection to the IM server". */
    static final int NO_CONNECTION = 415;

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(NO_CONNECTION);
            }
        });
    }
}

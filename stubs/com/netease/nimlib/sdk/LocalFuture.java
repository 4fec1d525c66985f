/*
 * Part of the NetEase IM SDK stand-in: a request the local IM store has already answered. Its callback gets the
 * outcome on the main thread, as the SDK reports outcomes.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class LocalFuture<T> implements InvocationFuture<T> {

    /** The SDK's code for "no connection to the IM server". */
    public static final int NO_CONNECTION = 415;

    private final T value;
    private final int code;

    private LocalFuture(T value, int code) {
        this.value = value;
        this.code = code;
    }

    public static <T> LocalFuture<T> ok(T value) {
        return new LocalFuture<>(value, 200);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code);
    }

    /** Success (200) with the value, else the failure code. */
    public static <T> LocalFuture<T> answer(int code, T value) {
        return new LocalFuture<>(code == 200 ? value : null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}

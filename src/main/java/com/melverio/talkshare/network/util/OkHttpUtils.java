package com.melverio.talkshare.network.util;

import android.os.Handler;
import android.os.Looper;

import com.melverio.talkshare.network.build.GetBuilder;
import com.melverio.talkshare.network.build.OkHttpRequestBuilder;
import com.melverio.talkshare.network.build.OtherRequestBuilder;
import com.melverio.talkshare.network.callback.Callback;
import com.melverio.talkshare.network.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One OkHttpClient for the app. Requests run on OkHttp's threads; their callbacks run on the main thread.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OtherRequestBuilder post() {
        return new OtherRequestBuilder("POST");
    }

    /**
     * 1 GET, 2 POST, 3 DELETE, 4 PUT
     */
    public static OkHttpRequestBuilder requestType(int requestType) {
        switch (requestType) {
            case 2:
                return post();
            case 3:
                return new OtherRequestBuilder("DELETE");
            case 4:
                return new OtherRequestBuilder("PUT");
            default:
                return get();
        }
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, 0, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, response.code(),
                                new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, response.code(), e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final int backCode, final Exception e,
                                        final Callback callback, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, backCode, e, id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }

    public void cancelAll() {
        mOkHttpClient.dispatcher().cancelAll();
    }
}

package com.melverio.talkshare.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answers of one request: parseNetworkResponse runs on the network thread, onError and onResponse on the
 * main thread. backCode is the HTTP status, or 0 when no answer came.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, int backCode, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

package com.melverio.talkshare.network.request;

import com.melverio.talkshare.network.callback.Callback;
import com.melverio.talkshare.network.util.OkHttpUtils;

import okhttp3.Call;

/**
 * A built request, ready to be sent through OkHttpUtils.
 */
public class RequestCall {
    private final OtherRequest okHttpRequest;
    private Call call;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public Call getCall() {
        return call;
    }

    public OtherRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void execute(Callback callback) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        OkHttpUtils.getInstance().execute(this, callback);
    }
}

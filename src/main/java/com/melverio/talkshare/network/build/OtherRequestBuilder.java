package com.melverio.talkshare.network.build;

import com.melverio.talkshare.network.request.OtherRequest;
import com.melverio.talkshare.network.request.RequestCall;

/**
 * POST, PUT and DELETE: the params go into a form body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, method, url, tag, params, headers, id).build();
    }
}

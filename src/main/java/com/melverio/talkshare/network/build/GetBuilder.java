package com.melverio.talkshare.network.build;

import com.melverio.talkshare.network.request.OtherRequest;
import com.melverio.talkshare.network.request.RequestCall;

/**
 * GET: the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}

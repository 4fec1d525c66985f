/*
 * Reuses GetBuilder's url, tag, params, headers and id to build a request sent with HTTP method
 * HEAD.
 */
package com.melverio.talkshare.network.build;

import com.melverio.talkshare.network.request.OtherRequest;
import com.melverio.talkshare.network.request.RequestCall;

@SuppressWarnings("unused")
public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }
}

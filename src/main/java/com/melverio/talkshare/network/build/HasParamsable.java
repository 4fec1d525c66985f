/*
 * Contract for builders that accept request parameters, singly or as a map.
 */
package com.melverio.talkshare.network.build;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}

package com.melverio.talkshare.network.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request of any method. GET and HEAD carry the params in the query string; the other methods send
 * requestBody, else content as text, else the params as a form.
 */
public class OtherRequest {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map params;
    private final Map<String, String> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Object key : params.keySet()) {
                    urlBuilder.addQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
                }
            }
            return builder.url(urlBuilder.build()).method(method, null).build();
        }
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Object key : params.keySet()) {
                    form.add(String.valueOf(key), String.valueOf(params.get(key)));
                }
            }
            body = form.build();
        }
        return builder.url(url).method(method, body).build();
    }
}

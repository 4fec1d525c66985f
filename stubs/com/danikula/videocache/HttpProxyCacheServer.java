/*
 * Stand-in for the AndroidVideoCache library (not served here): the calls the app makes, with no cache.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    /** The library would serve the video through its local caching proxy; without the cache it is played from its own address. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /** Without a cache the size has nothing to bound. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}

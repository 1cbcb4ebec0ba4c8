package com.danikula.videocache;

import android.content.Context;

/**
 * Stands in for the video cache library (AndroidVideoCache, no registry serves it): a cache of
 * videos in the app's cache folder, up to a given size.
 */
public class HttpProxyCacheServer {

    private final Context context;
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        context = builder.context;
        maxCacheSize = builder.maxCacheSize;
    }

    public static class Builder {
        private final Context context;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}

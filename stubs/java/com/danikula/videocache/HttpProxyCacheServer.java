package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the video cache library (AndroidVideoCache, no registry serves it): a cache of
 * videos in the app's cache folder, up to a given size. The player asks getProxyUrl for the URL
 * it plays.
 */
public class HttpProxyCacheServer {

    private final Context context;
    private final long maxCacheSize;
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video-cache");
        thread.setDaemon(true);
        return thread;
    });

    private HttpProxyCacheServer(Builder builder) {
        context = builder.context;
        maxCacheSize = builder.maxCacheSize;
    }

    /**
     * The URL for the player: the cached file once the video is cached; until then the original
     * URL, while the video is cached in the background.
     */
    public String getProxyUrl(String url) {
        File file = new File(cacheDir(), Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (loading.add(url)) {
            executor.execute(() -> cache(url, file));
        }
        // Unlike the library, which answers with a local proxy URL and streams while caching, this
        // stub hands back the remote URL until the whole video is cached.
        return url;
    }

    private File cacheDir() {
        File dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
        return dir;
    }

    private void cache(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            loading.remove(url);
            return;
        }
        part.renameTo(file);
        loading.remove(url);
        trim();
    }

    /** Deletes the oldest videos while the cache is over its size. */
    private void trim() {
        File[] files = cacheDir().listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        for (int i = 0; size > maxCacheSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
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

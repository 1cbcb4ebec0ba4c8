/*
 * Sends JSON and file uploads to the backend with HttpURLConnection: request and upload queue work
 * on a cached thread pool, post builds the URL and reads the whole response, and deliver hands
 * code and body to the callback on the main thread. appId and channel are filled by ToSdk.init and
 * read by EventRequestBuilder.
 */
package com.to.base.network2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lib.common.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import to.beauty.camera.R;

/**
 * Talks to the backend: each call is an HTTP POST to the base URL + path + method, sent on a
 * background thread; the answer comes back on the main thread, onSuccess for a 2xx code and
 * onFailure otherwise (code -1 when the request could not be made).
 */
public class ApiClient {

    public static String appId;
    public static String channel;
    public static String oaid;
    /**
     * The backend's base URL; while null, the api_base_url setting is used.
     */
    public static String baseUrl;

    /**
     * A cached pool starts threads as requests arrive and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * The id of this install, made on first use and kept.
     */
    public static String getAppUserId() {
        // The same "to_sdk" preferences file that AgreementManager uses.
        android.content.SharedPreferences sp = BaseApplication.getInstance()
                .getSharedPreferences("to_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("app_user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("app_user_id", id).apply();
        }
        return id;
    }

    public static void request(String path, String method, Map<String, Object> params, ApiCallback<String> callback) {
        // Params are serialized on the caller's thread, so later changes to the map don't reach
        // the request; path and method are joined directly, e.g. "v1/" and "reportEvent" give base
        // + "v1/reportEvent".
        byte[] body = new Gson().toJson(params).getBytes(StandardCharsets.UTF_8);
        EXECUTOR.execute(() -> post(path + method, "application/json", body, callback));
    }

    /**
     * Sends the picture file to the backend; onSuccess gets the URL it is served under.
     */
    public static void upload(String filePath, ApiCallback<String> callback) {
        EXECUTOR.execute(() -> {
            try {
                // The file is read whole on the worker thread; the inner callback replaces the
                // body with its "url" field, e.g. {"url":"x"} gives x.
                post("file/upload", "application/octet-stream", Files.readAllBytes(Paths.get(filePath)),
                        new ApiCallback<String>() {
                            @Override
                            public void onSuccess(int code, String content) {
                                callback.onSuccess(code, JsonParser.parseString(content)
                                        .getAsJsonObject().get("url").getAsString());
                            }

                            @Override
                            public void onFailure(int code, String content) {
                                callback.onFailure(code, content);
                            }
                        });
            } catch (IOException e) {
                // A file that can't be read fails with code -1, like a network error.
                deliver(callback, -1, String.valueOf(e.getMessage()));
            }
        });
    }

    private static void post(String path, String contentType, byte[] body, ApiCallback<String> callback) {
        // baseUrl when set, else the resource string, read again on each call.
        String base = baseUrl != null ? baseUrl : BaseApplication.getInstance().getString(R.string.api_base_url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", contentType);
            // The key header is added only once NetworkConfig.init has set a key.
            if (NetworkConfig.key != null) {
                connection.setRequestProperty("X-App-Key", NetworkConfig.key);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Codes below 400 read the normal stream, others the error stream, which may be null;
            // e.g. a 302 body is read yet ends in onFailure.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        content.write(buffer, 0, n);
                    }
                }
            }
            deliver(callback, code, content.toString("UTF-8"));
        } catch (IOException e) {
            // Connect, write and read failures all give code -1 with the exception's message, or
            // "null" when it has none.
            deliver(callback, -1, String.valueOf(e.getMessage()));
        }
    }

    private static void deliver(ApiCallback<String> callback, int code, String content) {
        // Posting to the main looper runs both callbacks on the main thread; e.g. 204 goes to
        // onSuccess, 199 or 300 to onFailure.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code >= 200 && code < 300) {
                callback.onSuccess(code, content);
            } else {
                callback.onFailure(code, content);
            }
        });
    }
}

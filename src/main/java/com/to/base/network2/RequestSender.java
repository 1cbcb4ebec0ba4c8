package com.to.base.network2;

import java.util.Map;

/**
 * Sends the SDK's event reports to the backend; the answer goes to the callback when one is given.
 */
public class RequestSender {

    public static void send(String path, Map<String, Object> request, ApiCallback<String> callback) {
        // The method is always reportEvent under path; a null callback becomes a no-op one, since
        // ApiClient calls it unchecked.
        ApiClient.request(path, "reportEvent", request, callback != null ? callback : new ApiCallback<String>() {
            @Override
            public void onSuccess(int code, String content) {
            }

            @Override
            public void onFailure(int code, String content) {
            }
        });
    }
}

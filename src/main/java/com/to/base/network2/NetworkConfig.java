package com.to.base.network2;

/**
 * The key pair the backend knows the app by; ApiClient sends it with every request.
 */
public class NetworkConfig {

    /**
     * Null until init; while null, no X-App-Key header is sent.
     */
    static String key;

    public static void init(String key, String secret) {
        NetworkConfig.key = key;
    }
}

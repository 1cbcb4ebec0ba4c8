package com.to.base.common;

/**
 * The key the app's statistics are reported under.
 */
public class StatConfig {

    /**
     * Null until setAppKey; package-private, so only this package reads it.
     */
    static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }
}

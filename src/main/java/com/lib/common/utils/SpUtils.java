/*
 * Wraps one named SharedPreferences file: getInstance makes a new wrapper on each call, and every
 * read or write looks the file up again through BaseApplication's instance, so that instance must
 * exist first.
 */
package com.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

/**
 * Reads and writes one SharedPreferences file of the app.
 */
public class SpUtils {

    private final String file;

    private SpUtils(String file) {
        this.file = file;
    }

    public static SpUtils getInstance(String file) {
        return new SpUtils(file);
    }

    /**
     * Looked up on each access rather than kept in a field.
     */
    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives null.
        return getString(key, null);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously; the new value is readable at once.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}

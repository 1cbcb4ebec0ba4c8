package com.lib.common.utils;

import android.content.Context;

/**
 * Keeps the app's context for code that has none at hand.
 */
public class AppContextUtils {

    private static Context context;

    public static void init(Context appContext) {
        // The application context, not the one passed, so no activity is held; getContext returns
        // null until init.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

package com.lib.common.base;

import android.app.Application;

/**
 * Application base: keeps the instance for code that has no context at hand.
 */
public class BaseApplication extends Application {

    public static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs; getInstance returns whatever was last set here.
        sInstance = this;
    }
}

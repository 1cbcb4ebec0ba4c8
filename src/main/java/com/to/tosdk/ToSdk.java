package com.to.tosdk;

import android.app.Application;

import com.to.base.network2.ApiClient;
import com.to.tosdk.agreement.AgreementManager;
import com.to.tosdk.callback.InitCallback;
import com.to.tosdk.helper.SplashAdHelper;

/**
 * The SDK's entry: init keeps the app's config, tells the network client who the app is and
 * starts watching the app's activities for the splash ad, reporting each step to the callback.
 * Init ends with the user's answer to the privacy statement: at once when it was accepted before.
 */
public class ToSdk {

    private static ToConfig config;

    public static ToConfig getConfig() {
        return config;
    }

    public static void init(Application application, ToConfig toConfig, InitCallback callback) {
        // onStart comes before anything else, even before the config is kept.
        callback.onStart();
        // Kept before the dialog can appear, because the dialog reads its statement from here.
        config = toConfig;
        ApiClient.appId = toConfig.appId;
        ApiClient.channel = toConfig.channel;
        // Registered on every call; a second init adds a second watcher.
        application.registerActivityLifecycleCallbacks(new SplashAdHelper());
        // Returns at once; unless accepted before, onFinish or onCancel comes later.
        AgreementManager.awaitAnswer(application, callback);
    }
}

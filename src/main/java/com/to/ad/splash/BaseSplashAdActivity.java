package com.to.ad.splash;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's splash pages: an AppCompat page that knows whether its splash ad is on screen.
 */
public abstract class BaseSplashAdActivity extends AppCompatActivity {

    /**
     * True while this page's splash ad is on screen.
     */
    protected abstract boolean isAdShown();
}

package com.to.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdParams;
import com.to.adsdk.listener.SplashAdListener;
import com.to.adsdk.loader.splash.SplashAd;

import sdk.core.common.AdInfo;

/**
 * Loads the splash ad, and the second-screen ad when one is asked for: the first is handed to the
 * listener, the second is kept for showNext. Both report shown and dismissed to the listener.
 */
public class SplashAdLoader {

    private SplashAd current;
    private SplashAd next;

    public void load(Activity activity, AdParams params, AdParams secondParams, ViewGroup container,
                     SplashAdListener listener) {
        AdInfo info = new AdInfo(params.getSlotId());
        // The listener hears the request, then loaded with the first ad, both before load returns.
        listener.onAdRequest(info);
        current = new SplashAd(info, listener);
        if (secondParams != null) {
            // Only built here; showNext shows it, load never does.
            next = new SplashAd(new AdInfo(secondParams.getSlotId()), listener);
        }
        listener.onAdLoaded(current, info);
    }

    /**
     * Shows the second-screen ad, once; false when there is none (left) to show.
     */
    public boolean showNext(Activity activity, ViewGroup container) {
        if (next == null) {
            return false;
        }
        // next is cleared before show, so a second call returns false.
        current = next;
        next = null;
        current.show(activity, container);
        return true;
    }

    public void pause() {
        // Acts on the ad last loaded or shown; before load there is none and nothing happens.
        if (current != null) {
            current.pause();
        }
    }

    public void resume() {
        if (current != null) {
            current.resume();
        }
    }
}

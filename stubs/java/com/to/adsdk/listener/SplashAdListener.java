package com.to.adsdk.listener;

import com.to.adsdk.loader.splash.SplashAd;

import sdk.core.common.AdError;
import sdk.core.common.AdInfo;

/**
 * Stands in for the ad SDK's splash ad listener, called in a network's order: request, loaded (or
 * error), shown, clicked, dismissed.
 */
public interface SplashAdListener {

    void onAdRequest(AdInfo adInfo);

    void onAdLoaded(SplashAd ad, AdInfo adInfo);

    void onAdError(AdError error, AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdShown(AdInfo adInfo);

    void onAdDismissed(AdInfo adInfo);
}

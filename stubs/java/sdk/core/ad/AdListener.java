package sdk.core.ad;

import sdk.core.ad.model.InterstitialAd;

/**
 * Stands in for the ad SDK's interstitial listener, called in a network's order.
 */
public interface AdListener {

    void onAdLoaded(InterstitialAd ad, AdInfo adInfo, boolean lazyShow);

    void onAdShow(AdInfo adInfo);

    void onAdClose(AdInfo adInfo);

    void onAdError(AdError error, AdInfo adInfo);
}

package adsdk.core.ad.reward;

import adsdk.core.ad.AdError;
import adsdk.core.ad.AdItem;

/**
 * Stands in for the ad SDK's reward ad listener.
 */
public interface RewardListener {

    void onAdLoaded(RewardAd ad, AdItem item, boolean cached);

    void onAdRewarded(AdItem item);

    void onAdCompleted(AdError error, AdItem item);

    void onAdClosed(AdItem item);

    void onAdDismissed(AdItem item);
}

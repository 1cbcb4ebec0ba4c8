/*
 * Reports each reward ad callback as one analytics event named after the step and the scene's id,
 * so the same listener serves any scene it is built with.
 */
package com.lanlevio.camera.ad.listener;

import com.lanlevio.camera.flavor.AdScene;

import adsdk.core.ad.AdError;
import adsdk.core.ad.AdItem;
import adsdk.core.ad.reward.RewardAd;
import adsdk.core.ad.reward.RewardListener;
import adsdk.core.stats.Analytics;

/**
 * Base reward ad listener of the app: reports each step of a reward ad of its scene.
 */
public class RewardAdListener implements RewardListener {

    private final AdScene scene;

    public RewardAdListener(AdScene scene) {
        this.scene = scene;
    }

    /**
     * Builds the event name; for scene REWARD_VIDEO_FUNC_UNLOCK (id 10004) a reward gives
     * reward_ad_rewarded_10004.
     */
    private void report(String step) {
        Analytics.event("reward_ad_" + step + "_" + scene.getAdSceneId()).send();
    }

    @Override
    public void onAdLoaded(RewardAd ad, AdItem item, boolean cached) {
        report("loaded");
    }

    @Override
    public void onAdRewarded(AdItem item) {
        report("rewarded");
    }

    @Override
    public void onAdCompleted(AdError error, AdItem item) {
        // A null error counts as a finished ad; any error reports the step as error.
        report(error == null ? "completed" : "error");
    }

    @Override
    public void onAdClosed(AdItem item) {
        report("closed");
    }

    @Override
    public void onAdDismissed(AdItem item) {
        report("dismissed");
    }
}

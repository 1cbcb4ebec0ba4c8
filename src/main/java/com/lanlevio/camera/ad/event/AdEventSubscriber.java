package com.lanlevio.camera.ad.event;

import com.lanlevio.camera.flavor.AdScene;

import org.greenrobot.eventbus.Subscribe;

import adsdk.core.ad.AdEvent;
import adsdk.core.stats.Analytics;

/**
 * Listens on EventBus for the ad SDK's events and reports those of its scene.
 */
public class AdEventSubscriber {

    private final AdScene scene;

    public AdEventSubscriber(AdScene scene) {
        this.scene = scene;
    }

    @Subscribe
    public void onAdEvent(AdEvent event) {
        // The bus delivers every AdEvent to every subscriber, so only events whose scene id
        // matches this scene are reported.
        if (scene.getAdSceneId().equals(event.sceneId)) {
            Analytics.event("ad_" + event.action + "_" + event.sceneId).send();
        }
    }
}

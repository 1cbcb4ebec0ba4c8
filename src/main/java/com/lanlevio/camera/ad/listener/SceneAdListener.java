package com.lanlevio.camera.ad.listener;

import android.app.Activity;

import com.lanlevio.camera.flavor.AdScene;
import com.lib.common.utils.SpUtils;
import com.to.tosdk.SdkMarker;

import sdk.core.ad.AdError;
import sdk.core.ad.AdInfo;
import sdk.core.ad.AdListener;
import sdk.core.ad.model.InterstitialAd;
import sdk.core.event.TrackEvent;

/**
 * Listens to an interstitial ad of one scene on a page and reports each step of it.
 */
public class SceneAdListener implements AdListener {

    protected final Activity activity;
    protected final AdScene adScene;

    public SceneAdListener(Activity activity, AdScene adScene) {
        this.activity = activity;
        this.adScene = adScene;
    }

    /**
     * True when no ad may be shown over the page: the user turned ads off in the settings, or the
     * page is one of the SDK's own.
     */
    public static boolean shouldSkipAd(Activity activity) {
        // The ad switch defaults to on. With no stored value, ads are allowed unless the page is
        // an SdkMarker.
        return !SpUtils.getInstance("camera_cache").getBoolean("sp_key_settings_ad_switch", true)
                || activity instanceof SdkMarker;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad, AdInfo adInfo, boolean lazyShow) {
        report("ad_loaded").send();
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
        report("ad_show").send();
    }

    @Override
    public void onAdClose(AdInfo adInfo) {
        report("ad_close").send();
    }

    @Override
    public void onAdError(AdError error, AdInfo adInfo) {
        // The error's code is sent with ad_error, so error must be non-null here.
        report("ad_error").put("code", error.code).send();
    }

    /**
     * Every event carries the scene's enum name rather than its id, e.g.
     * scene=INTERSTITIAL_IMAGE_IN_APP, and the page's simple class name.
     */
    private TrackEvent report(String event) {
        return TrackEvent.create(event).put("scene", adScene.name()).put("page", activity.getClass().getSimpleName());
    }
}

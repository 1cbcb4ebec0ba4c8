package com.lanlevio.camera.vw.aty.aadd;

import com.lanlevio.camera.ad.listener.SceneAdListener;
import com.lanlevio.camera.flavor.AdScene;
import com.lib.common.base.BaseActivity;

import sdk.core.ad.AdError;
import sdk.core.ad.AdInfo;
import sdk.core.ad.AdLoader;
import sdk.core.ad.AdRequest;
import sdk.core.ad.model.InterstitialAd;

/**
 * A page that is left through an interstitial ad: backWithAd shows the ad, then closes the page
 * once the ad is closed or failed (at once when no ad may be shown).
 */
public abstract class BaseBackAdActivity extends BaseActivity {

    public void backWithAd() {
        // When ads are to be skipped, the page closes at once and no request is made.
        if (SceneAdListener.shouldSkipAd(this)) {
            finish();
            return;
        }
        AdScene adScene = AdScene.INTERSTITIAL_IMAGE_IN_APP;
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setSceneId(adScene.getAdSceneId());
        builder.setSceneName("插屏图片-返回");
        // The page stays open until the ad closes or fails. Each super call keeps
        // SceneAdListener's own handling.
        AdLoader.getInstance().load(this, builder.build(), new SceneAdListener(this, adScene) {
            @Override
            public void onAdLoaded(InterstitialAd ad, AdInfo adInfo, boolean lazyShow) {
                super.onAdLoaded(ad, adInfo, lazyShow);
                // Shown as soon as it loads, whatever lazyShow says.
                ad.show(activity);
            }

            @Override
            public void onAdClose(AdInfo adInfo) {
                super.onAdClose(adInfo);
                finish();
            }

            @Override
            public void onAdError(AdError error, AdInfo adInfo) {
                super.onAdError(error, adInfo);
                finish();
            }
        });
    }
}

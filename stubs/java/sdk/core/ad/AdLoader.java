package sdk.core.ad;

import android.app.Activity;

import sdk.core.ad.model.InterstitialAd;

/**
 * Stands in for the ad SDK's loader (no ad network here): an ad "loads" at once and is handed to
 * the listener, which shows it.
 */
public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity, AdRequest request, AdListener listener) {
        AdInfo info = new AdInfo(request.sceneId, request.sceneName);
        listener.onAdLoaded(new InterstitialAd(info, listener), info, false);
    }
}

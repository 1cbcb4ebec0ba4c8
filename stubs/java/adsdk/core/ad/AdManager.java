package adsdk.core.ad;

import android.app.Activity;

import adsdk.core.ad.reward.RewardAd;
import adsdk.core.ad.reward.RewardListener;

/**
 * Stands in for the ad SDK's ad manager (no ad network can be had here): a reward ad "loads" at
 * once and is handed to the listener.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, AdRequest request, RewardListener listener) {
        AdItem item = new AdItem(request);
        listener.onAdLoaded(new RewardAd(item, listener), item, false);
    }
}

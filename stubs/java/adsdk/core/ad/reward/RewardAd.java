package adsdk.core.ad.reward;

import android.app.Activity;
import android.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import adsdk.core.ad.AdEvent;
import adsdk.core.ad.AdItem;

/**
 * Stands in for the ad SDK's reward video ad: a plain "Ad" dialog; closing it reports the reward,
 * the completion, the close and the dismissal, in that order, as a network does.
 */
public class RewardAd {

    private final AdItem item;
    private final RewardListener listener;

    public RewardAd(AdItem item, RewardListener listener) {
        this.item = item;
        this.listener = listener;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Reward video")
                .setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> {
                    listener.onAdRewarded(item);
                    listener.onAdCompleted(null, item);
                    listener.onAdClosed(item);
                    listener.onAdDismissed(item);
                })
                .show();
        EventBus.getDefault().post(new AdEvent(item.request.sceneId, "show"));
    }
}

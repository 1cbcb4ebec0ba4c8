package adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import adsdk.core.ad.reward.RewardAd;
import adsdk.core.ad.reward.RewardListener;

/**
 * Stands in for the ad SDK's ad manager (no ad network can be had here): a reward ad "loads" at
 * once and is handed to the listener; a native ad "loads" at once and shows in the container.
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

    /**
     * Shows a native ad of the request's scene in the container: a plain "Ad" label.
     */
    public void showNative(AdRequest request, ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        ad.setTextSize(18);
        ad.setTextColor(0xFF222222);
        ad.setBackgroundColor(0xFFFFB300);
        ad.setPadding(24, 12, 24, 12);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EventBus.getDefault().post(new AdEvent(request.sceneId, "show"));
    }
}

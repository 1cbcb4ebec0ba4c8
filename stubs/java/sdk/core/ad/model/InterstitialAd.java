package sdk.core.ad.model;

import android.app.Activity;
import android.app.AlertDialog;

import sdk.core.ad.AdInfo;
import sdk.core.ad.AdListener;

/**
 * Stands in for the ad SDK's interstitial ad: shows a plain placeholder dialog ("Ad" and a Close
 * button), reporting it shown, then closed when the user closes it.
 */
public class InterstitialAd {

    private final AdInfo info;
    private final AdListener listener;

    public InterstitialAd(AdInfo info, AdListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void show(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> listener.onAdClose(info));
        dialog.show();
        listener.onAdShow(info);
    }
}

package adsdk.core.ad;

/**
 * Stands in for the ad SDK's loaded-ad info: the request it was loaded for.
 */
public class AdItem {

    public final AdRequest request;

    public AdItem(AdRequest request) {
        this.request = request;
    }
}

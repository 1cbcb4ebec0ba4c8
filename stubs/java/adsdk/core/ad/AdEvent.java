package adsdk.core.ad;

/**
 * Stands in for the ad SDK's ad event, posted on EventBus when an ad of a scene is shown.
 */
public class AdEvent {

    public final String sceneId;
    public final String action;

    public AdEvent(String sceneId, String action) {
        this.sceneId = sceneId;
        this.action = action;
    }
}

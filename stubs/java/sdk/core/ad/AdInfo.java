package sdk.core.ad;

/**
 * Stands in for the ad SDK's description of a loaded ad: the scene it was asked for.
 */
public class AdInfo {

    public final String sceneId;
    public final String sceneName;

    public AdInfo(String sceneId, String sceneName) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }
}

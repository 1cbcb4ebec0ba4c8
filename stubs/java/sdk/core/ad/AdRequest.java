package sdk.core.ad;

/**
 * Stands in for the ad SDK's ad request: the scene an ad is asked for.
 */
public class AdRequest {

    String sceneId;
    String sceneName;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setSceneId(String sceneId) {
            request.sceneId = sceneId;
            return this;
        }

        public Builder setSceneName(String sceneName) {
            request.sceneName = sceneName;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}

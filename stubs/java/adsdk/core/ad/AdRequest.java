package adsdk.core.ad;

/**
 * Stands in for the ad SDK's ad request: the tag and scene of one ad slot.
 */
public class AdRequest {

    public final String tag;
    public final String sceneId;

    private AdRequest(Builder builder) {
        tag = builder.tag;
        sceneId = builder.sceneId;
    }

    public static class Builder {
        private String tag;
        private String sceneId;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

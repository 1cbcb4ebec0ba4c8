package com.lanlevio.camera.flavor;

/**
 * The places in the app where an ad is shown, each with the scene id the ad SDK knows it by.
 */
public enum AdScene {
    NATIVE_ALBUM("10001"),
    INTERSTITIAL_IMAGE_IN_APP("10002"),
    NATIVE_FUNC_RESULT("10003"),
    REWARD_VIDEO_FUNC_UNLOCK("10004");

    /**
     * The id that the ad SDK's events carry. The listeners match and report by it.
     */
    private final String adSceneId;

    AdScene(String adSceneId) {
        this.adSceneId = adSceneId;
    }

    public String getAdSceneId() {
        return adSceneId;
    }
}

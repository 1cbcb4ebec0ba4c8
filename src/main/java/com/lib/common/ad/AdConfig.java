package com.lib.common.ad;

/**
 * The ad scenes the common pages show their ads in, set by the app at start.
 */
public class AdConfig {

    /**
     * Null until the app sets them.
     */
    public static String nativeAlbumSceneId;
    public static String interstitialSceneId;
}

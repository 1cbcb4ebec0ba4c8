package com.to.ad.splash;

/**
 * The launcher's splash art, kept for the SDK's later splash screens.
 */
public class SplashResources {

    /**
     * 0 until the launcher sets them; 0 means no picture, as in SplashHost.
     */
    public static int startPageBgRes;
    public static int progressDrawableRes;
}

package com.to.ad.splash;

/**
 * What a concrete launcher supplies to the SDK's splash: its art and the page to go on to.
 */
public interface SplashHost {

    /**
     * A resource id, like getStartPageBgRes.
     */
    int getLogoRes();

    /**
     * The picture shown until the splash ad is on screen; 0 for none.
     */
    int getStartPageBgRes();

    void startTargetActivity();
}

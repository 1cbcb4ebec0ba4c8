package com.lanlevio.camera.vw.aty.aadd;

import com.lib.common.base.BaseActivity;

/**
 * A page that is left through an interstitial ad: backWithAd shows the ad, then closes the page.
 */
public abstract class BaseBackAdActivity extends BaseActivity {

    public void backWithAd() {
        finish();
    }
}

package com.lanlevio.camera.vw.fra.wallpaper;

import android.view.ViewGroup;

import com.lanlevio.camera.flavor.AdScene;
import com.lib.common.base.BaseFragment;

import adsdk.core.ad.AdManager;
import adsdk.core.ad.AdRequest;
import to.beauty.camera.R;

/**
 * The ad page between wallpapers of the preview: a native ad, shown once the page is the current
 * one (only the current page is resumed).
 */
public class WpAdFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wp_ad;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view itself holds the ad.
        ViewGroup container = (ViewGroup) requireView();
        // Shows the ad once; coming back to the page keeps it rather than loading another.
        if (container.getChildCount() == 0) {
            AdManager.getInstance().showNative(new AdRequest.Builder()
                    .setSceneId(AdScene.NATIVE_FUNC_RESULT.getAdSceneId()).build(), container);
        }
    }
}

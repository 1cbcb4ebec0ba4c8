package com.lanlevio.camera.vw.fra.wallpaper;

import com.lib.common.base.BaseFragment;

import to.beauty.camera.R;

/**
 * The ad page between wallpapers of the preview: a native ad placeholder.
 */
public class WpAdFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wp_ad;
    }
}

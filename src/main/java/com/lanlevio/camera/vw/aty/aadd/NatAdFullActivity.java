/*
 * Full-screen page for a native ad: initView asks AdManager to render the NATIVE_FUNC_RESULT
 * scene's ad into ad_container, and iv_close finishes the page.
 */
package com.lanlevio.camera.vw.aty.aadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanlevio.camera.flavor.AdScene;
import com.lib.common.base.BaseActivity;

import adsdk.core.ad.AdManager;
import adsdk.core.ad.AdRequest;
import to.beauty.camera.R;

/**
 * Full-screen native ad page of the wallpaper preview's scene; the close button leaves it.
 */
public class NatAdFullActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NatAdFullActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nat_ad_full;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The close listener is set before the ad is requested and does not depend on it, so the
        // page can be left whatever the ad does.
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        AdManager.getInstance().showNative(new AdRequest.Builder()
                .setSceneId(AdScene.NATIVE_FUNC_RESULT.getAdSceneId()).build(), findViewById(R.id.ad_container));
    }
}

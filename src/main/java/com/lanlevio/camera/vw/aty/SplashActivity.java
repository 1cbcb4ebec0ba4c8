package com.lanlevio.camera.vw.aty;

import android.content.Intent;

import com.to.ad.splash.ToLauncherSplashAdActivity;

import to.beauty.camera.R;

/**
 * The app's launcher: the SDK's splash (privacy statement, permissions, splash ad), then home.
 */
public class SplashActivity extends ToLauncherSplashAdActivity {

    @Override
    public int getLogoRes() {
        return R.drawable.ic_logo;
    }

    @Override
    public int getStartPageBgRes() {
        return R.drawable.bg_start_page;
    }

    @Override
    public void startTargetActivity() {
        // Home is opened with a plain intent, carrying no extras or flags.
        startActivity(new Intent(this, MainActivity.class));
    }
}

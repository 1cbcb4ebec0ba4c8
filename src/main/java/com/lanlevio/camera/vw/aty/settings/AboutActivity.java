/*
 * About page: the header icon closes it, and tv_version shows the app's versionName read from the
 * package manager and formatted through about_version.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;

import to.beauty.camera.R;

/**
 * About: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((CommonHeaderView) findViewById(R.id.tool_bar)).setOnIconClickListener(v -> finish());
        try {
            // Looks up the app's own package; a NameNotFoundException is rethrown as an
            // IllegalStateException, so the page stops there instead of showing no version.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

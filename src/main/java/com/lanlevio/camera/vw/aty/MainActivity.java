package com.lanlevio.camera.vw.aty;

import com.lanlevio.camera.vw.aty.settings.SettingsActivity2;
import com.lib.common.base.BaseActivity;

import butterknife.OnClick;

import to.beauty.camera.R;

/**
 * Home, where the launcher goes on to: one entry for each feature of the app.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick(R.id.home_settings)
    public void onSettings() {
        SettingsActivity2.start(this);
    }
}

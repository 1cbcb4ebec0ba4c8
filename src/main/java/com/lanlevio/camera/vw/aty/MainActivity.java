package com.lanlevio.camera.vw.aty;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.viewmodel.wallpaper.WpViewModel;
import com.lanlevio.camera.vw.aty.camera.ReportActivity;
import com.lanlevio.camera.vw.aty.settings.SettingsActivity2;
import com.lanlevio.camera.vw.aty.wallpaper.WpPreviewActivity;
import com.lib.common.base.BaseActivity;

import butterknife.OnClick;

import java.util.ArrayList;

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

    /**
     * A face report entry: opens the report on a picture the user picks.
     */
    @OnClick({R.id.home_report_age, R.id.home_report_age_group, R.id.home_report_exotic,
            R.id.home_report_cartoon, R.id.home_report_gender})
    public void onReport(View view) {
        int id = view.getId();
        int funcType = id == R.id.home_report_age ? BaseReportViewModel.FUNC_AGE
                : id == R.id.home_report_age_group ? BaseReportViewModel.FUNC_AGE_GROUP
                : id == R.id.home_report_exotic ? BaseReportViewModel.FUNC_EXOTIC
                : id == R.id.home_report_cartoon ? BaseReportViewModel.FUNC_CARTOON : BaseReportViewModel.FUNC_GENDER;
        ReportActivity.pickAndStart(this, funcType);
    }

    /**
     * The wallpapers entry: loads the first page of the first category and opens its preview.
     */
    @OnClick(R.id.home_wallpapers)
    public void onWallpapers() {
        new ViewModelProvider(this).get(WpViewModel.class).loadFirstCategory(30)
                .observe(this, list -> WpPreviewActivity.start(this, new ArrayList<>(list), 0));
    }
}

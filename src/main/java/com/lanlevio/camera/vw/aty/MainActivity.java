package com.lanlevio.camera.vw.aty;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.cgfay.picker.model.MediaData;
import com.cgfay.picker.MediaPicker;
import com.lanlevio.camera.vm.matting.MattingViewModel;
import com.lanlevio.camera.vw.aty.matting.MattingEditActivity;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.viewmodel.wallpaper.WpViewModel;
import com.lanlevio.camera.vw.aty.camera.ReportActivity;
import com.lanlevio.camera.vw.aty.settings.SettingsActivity2;
import com.lanlevio.camera.vw.aty.wallpaper.WpPreviewActivity;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ToastUtils;

import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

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
        // Any id not matched above, here only home_report_gender, falls to FUNC_GENDER. A new
        // report entry needs its own branch, or it opens the gender report.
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
        // The preview gets a copy of the loaded list and opens at position 0.
        new ViewModelProvider(this).get(WpViewModel.class).loadFirstCategory(30)
                .observe(this, list -> WpPreviewActivity.start(this, new ArrayList<>(list), 0));
    }

    /**
     * The matting entry: loads the tabs and the first tab's backgrounds, lets the user pick a
     * picture and opens the editor on it over the first background.
     */
    @OnClick(R.id.home_matting)
    public void onMatting() {
        // The picker opens only after the tabs and first list arrive. The editor gets all tabs,
        // the first tab's category id, its backgrounds starting at position 0, and the first
        // picked file. A failed load only shows a toast.
        addDisposable(new ViewModelProvider(this).get(MattingViewModel.class).loadFirstTab().subscribe(
                first -> MediaPicker.from(this).setOnMediaSelectListener(new com.cgfay.picker.listener.OnMediaSelectListener() {
                    @Override
                    public void onMediaSelect(@NonNull Context context, @NonNull List<MediaData> selected) {
                        MattingEditActivity.launch(MainActivity.this, first.first, first.first.get(0).categoryId,
                                first.second, 0, selected.get(0).getPath());
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(),
                e -> ToastUtils.show(getString(R.string.matting_load_fail))));
    }
}

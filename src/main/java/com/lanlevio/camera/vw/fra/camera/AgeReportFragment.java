/*
 * Age report screen: the constructor fixes the age function type for the shared age-report base,
 * and the adapter hook builds an age list adapter for that type.
 */
package com.lanlevio.camera.vw.fra.camera;

import com.lanlevio.camera.viewmodel.report.AgeReportViewModel;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.adapter.AgeAdapter;
import com.lanlevio.camera.vw.adapter.BaseAgeAdapter;

public class AgeReportFragment extends BaseAgeReportFragment<AgeReportViewModel> {

    public AgeReportFragment() {
        super(BaseReportViewModel.FUNC_AGE);
    }

    @Override
    protected BaseAgeAdapter createAdapter(int funcType) {
        return new AgeAdapter(getContext(), funcType);
    }
}

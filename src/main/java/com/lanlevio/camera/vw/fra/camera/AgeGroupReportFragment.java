/*
 * Age-group report screen: the constructor fixes the age-group function type for the shared
 * age-report base, and the adapter hook builds an age-group list adapter for that type.
 */
package com.lanlevio.camera.vw.fra.camera;

import com.lanlevio.camera.viewmodel.report.AgeGroupReportViewModel;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.adapter.AgeGroupAdapter;
import com.lanlevio.camera.vw.adapter.BaseAgeAdapter;

public class AgeGroupReportFragment extends BaseAgeReportFragment<AgeGroupReportViewModel> {

    public AgeGroupReportFragment() {
        super(BaseReportViewModel.FUNC_AGE_GROUP);
    }

    @Override
    protected BaseAgeAdapter createAdapter(int funcType) {
        return new AgeGroupAdapter(getContext(), funcType);
    }

}

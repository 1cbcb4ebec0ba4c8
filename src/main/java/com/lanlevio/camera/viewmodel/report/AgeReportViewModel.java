package com.lanlevio.camera.viewmodel.report;

import com.lanlevio.camera.api.result.AgeTransformResult;
import com.lanlevio.camera.api.result.FaceTransformResult;

/**
 * The age report: the face at its detected age and older; the answer carries the age list.
 */
public class AgeReportViewModel extends BaseReportViewModel {

    @Override
    protected Class<? extends FaceTransformResult> getResultClass() {
        return AgeTransformResult.class;
    }
}

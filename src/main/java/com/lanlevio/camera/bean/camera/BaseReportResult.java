/*
 * Pairs a transform's result with the detected face it was asked for, so a report screen gets both
 * from one object.
 */
package com.lanlevio.camera.bean.camera;

import com.lanlevio.camera.api.result.FaceTransformResult;

/**
 * A report: the transform's result for a detected face.
 */
public class BaseReportResult {

    private final FaceTransformResult result;
    private final FaceDetectInfo faceDetectInfo;

    public BaseReportResult(FaceTransformResult result, FaceDetectInfo faceDetectInfo) {
        this.result = result;
        this.faceDetectInfo = faceDetectInfo;
    }

    public FaceTransformResult getResult() {
        return result;
    }

    /**
     * Both getters read through faceDetectInfo, so it must be non-null.
     */
    public String getOriginalImgUrl() {
        return faceDetectInfo.getOriginalImgUrl();
    }

    public FaceInfo getFaceInfo() {
        return faceDetectInfo.getFaceInfo();
    }
}

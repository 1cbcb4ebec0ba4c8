package com.lanlevio.camera.bean.camera;

/**
 * The face found in a picture, with the URL of that picture.
 */
public class FaceDetectInfo {

    private final String originalImgUrl;
    private final FaceInfo faceInfo;

    /**
     * Immutable pair. BaseReportViewModel compares instances by identity, so each detection needs
     * a new object.
     */
    public FaceDetectInfo(String originalImgUrl, FaceInfo faceInfo) {
        this.originalImgUrl = originalImgUrl;
        this.faceInfo = faceInfo;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}

/*
 * Parses the face detection answer from JSON, giving null instead of a result the caller cannot
 * use.
 */
package com.lanlevio.camera.api.result;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanlevio.camera.bean.camera.FaceInfo;

import java.util.List;

/**
 * The faces found in a picture.
 */
public class FaceDetectResult {

    public String imgUrl;
    public List<FaceInfo> faceInfos;

    public static FaceDetectResult parse(String content) {
        try {
            FaceDetectResult result = new Gson().fromJson(content, FaceDetectResult.class);
            // Null on malformed JSON, empty output or a missing faceInfos; an empty list still
            // passes.
            return result != null && result.faceInfos != null ? result : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}

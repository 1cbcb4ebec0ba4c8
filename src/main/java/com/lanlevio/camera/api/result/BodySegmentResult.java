package com.lanlevio.camera.api.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The person cut out of a picture: a picture with the rest transparent.
 */
public class BodySegmentResult {

    public String imgUrl;

    /**
     * Returns null for unparsable JSON, empty content or a missing imgUrl, so a non-null result
     * always has an imgUrl.
     */
    public static BodySegmentResult parse(String content) {
        try {
            BodySegmentResult result = new Gson().fromJson(content, BodySegmentResult.class);
            return result != null && !TextUtils.isEmpty(result.imgUrl) ? result : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}

package com.lanlevio.camera.api.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A transformed face picture; a transform with more to say parses into a subclass.
 */
public class FaceTransformResult {

    public String imgUrl;

    /**
     * Parsing into resultClass fills the subclass's own fields. Returns null on bad JSON or an
     * empty imgUrl.
     */
    public static <T extends FaceTransformResult> T parse(String content, Class<T> resultClass) {
        try {
            T result = new Gson().fromJson(content, resultClass);
            return result != null && !TextUtils.isEmpty(result.imgUrl) ? result : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}

package com.lanlevio.camera.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.bean.camera.FaceImageConfig;
import com.lib.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the face image configs of the "exotic" transform (the app does it once, at start) and
 * keeps them for the report screens; a later load replaces them.
 */
public class FaceModelLoader {

    private static final FaceModelLoader INSTANCE = new FaceModelLoader();

    private List<FaceImageConfig> faceImages = new ArrayList<>();

    public static FaceModelLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
        AppApi.getFaceImage("exotic").subscribe(content -> {
            // Only the faceImageConfList member of the response object is parsed. Other members
            // are ignored.
            List<FaceImageConfig> list = new Gson().fromJson(JsonParser.parseString(content).getAsJsonObject()
                    .get("faceImageConfList"), new TypeToken<List<FaceImageConfig>>() {}.getType());
            // A response without a list keeps the earlier configs. getFaceImages returns an empty
            // list until a load succeeds.
            if (list != null) {
                faceImages = list;
            }
        }, throwable -> LogUtils.e("FaceModelLoader", "face images not loaded", throwable));
    }

    public List<FaceImageConfig> getFaceImages() {
        return faceImages;
    }
}

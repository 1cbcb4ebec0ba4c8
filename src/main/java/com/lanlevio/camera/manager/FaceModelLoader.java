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
 * Loads the face image configs of the "exotic" transform once, for the report screens. A load
 * that failed is made again on the next call.
 */
public class FaceModelLoader {

    private static final FaceModelLoader INSTANCE = new FaceModelLoader();

    private List<FaceImageConfig> faceImages = new ArrayList<>();
    private boolean loading;
    private boolean loaded;

    public static FaceModelLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
        if (loading || loaded) {
            return;
        }
        loading = true;
        AppApi.getFaceImage("exotic").subscribe(content -> {
            List<FaceImageConfig> list = new Gson().fromJson(JsonParser.parseString(content).getAsJsonObject()
                    .get("faceImageConfList"), new TypeToken<List<FaceImageConfig>>() {}.getType());
            if (list != null) {
                faceImages = list;
            }
            loaded = true;
            loading = false;
        }, throwable -> {
            loading = false;
            LogUtils.e("FaceModelLoader", "face images not loaded", throwable);
        });
    }

    public List<FaceImageConfig> getFaceImages() {
        return faceImages;
    }
}

/*
 * Exposes the app's backend endpoints as RxJava Observables. Each request method builds a fresh
 * parameter map, starting with the shared app and device fields from putCommonParams, adds its own
 * fields, and sends it with ApiClient.request under the "face/" or "app/" path. Because the call
 * sits inside Observable.create, nothing is sent until subscription, and each new subscription
 * sends the request again. Response callbacks become emitter events: one parsed value followed by
 * completion, or an error. Category configs go through the shared getCategoryConf helper, and list
 * bodies are pulled out of the JSON by key and decoded with Gson.
 */
package com.lanlevio.camera.api;

import android.text.TextUtils;

import com.lanlevio.camera.api.result.BodySegmentResult;
import com.lanlevio.camera.api.result.FaceDetectResult;
import com.lanlevio.camera.api.result.FaceTransformResult;
import com.lanlevio.camera.bean.matting.MattingBean;
import com.lanlevio.camera.bean.matting.MattingTabItem;
import com.lanlevio.camera.bean.wallpaper.WPBean;
import com.lanlevio.camera.bean.wallpaper.WallpaperCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.common.base.BaseApplication;
import com.to.base.network2.ApiCallback;
import com.to.base.network2.ApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: app 相关接口请求类
 *
 */
public class AppApi {
    /**
     * Fills the fields sent with every request: the ids, channel and oaid held by ApiClient, the
     * app version code, the fixed sdkVersionCode, mac, imei and os. Callers put their own keys
     * after this call, so a caller key with the same name replaces a common one.
     */
    private static void putCommonParams(Map<String, Object> params) {
        BaseApplication context = BaseApplication.getInstance();
        params.put("appId", ApiClient.appId);
        params.put("appUserId", ApiClient.getAppUserId());
        params.put("channel", ApiClient.channel);
        // The version code is sent as a String, while sdkVersionCode is sent as an Integer.
        params.put("appVersion", String.valueOf(com.to.base.common.DeviceUtils.getVersionCode(context)));
        params.put("sdkVersionCode", 431);
        params.put("mac", com.to.base.common.DeviceUtils.getMac(context));
        params.put("imei", com.to.base.common.DeviceUtils.getImei(context));
        params.put("oaid", ApiClient.oaid);
        params.put("os", "android");
    }

    /**
     * 获取全身抠图(人像分割)接口
     */
    public static Observable<BodySegmentResult> segmentBody(final String imgUrl) {
        return Observable.create(new ObservableOnSubscribe<BodySegmentResult>() {
            @Override
            public void subscribe(ObservableEmitter<BodySegmentResult> emitter) throws Exception {
                // A new map per subscription, so repeated subscriptions never share or pile up
                // parameters.
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("imgUrl", imgUrl);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        BodySegmentResult result = BodySegmentResult.parse(content);
                        // A body that BodySegmentResult.parse turns into null becomes an error,
                        // never an empty item.
                        if(result != null) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                        else {
                            emitter.onError(new Throwable("BodySegmentResult is null"));
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        // The message is the response content, a colon, then the code; for
                        // example, content "busy" with code 500 gives "busy:500".
                        emitter.onError(new Throwable(content + ":" + responseCode));
                    }
                };
                ApiClient.request("face/", "portraitSegment", params, callback);
            }
        });
    }

    /**
     * 获取脸部检测的接口
     */
    public static Observable<FaceDetectResult> detectFace(final String imgUrl) {
        return Observable.create(new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("imgUrl", imgUrl);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        FaceDetectResult faceDetectResult = FaceDetectResult.parse(content);
                        // Same contract as segmentBody: exactly one parsed result then completion,
                        // or an error.
                        if(faceDetectResult != null) {
                            emitter.onNext(faceDetectResult);
                            emitter.onComplete();
                        }
                        else {
                            emitter.onError(new Throwable("faceDetectResult is null"));
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        // Unlike the other endpoints, this failure message keeps neither the
                        // response content nor the code.
                        emitter.onError(new Throwable("request onFailure"));
                    }
                };
                ApiClient.request("face/", "faceDetect", params, callback);
            }
        });
    }

    /**
     * 人脸变换
     */
    public static <T extends FaceTransformResult> Observable<T> transformFace(
            final String transformType, final String imgUrl, final Map<String, Object> exParams, final Class<T> resultClass) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                // The extra params go in first, so transformType and imgUrl put below override any
                // keys of the same name in exParams. A null or empty map adds nothing.
                if (exParams != null && !exParams.isEmpty()) {
                    params.putAll(exParams);
                }
                params.put("transformType", transformType);
                params.put("imgUrl", imgUrl);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        // Parses into the caller's subclass of FaceTransformResult, so one method
                        // serves every transform type with its own result class.
                        T result = FaceTransformResult.parse(content, resultClass);
                        if (result != null) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                        else {
                            // Code 0 marks a body that did not parse. Request failures below carry
                            // the callback's responseCode, so subscribers can tell the two cases
                            // apart through RxErrorThrowable.
                            emitter.onError(new RxErrorThrowable(0, "FaceTransformResult is null"));
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        emitter.onError(new RxErrorThrowable(responseCode, content));
                    }
                };
                ApiClient.request("face/", "faceTransform", params, callback);
            }
        });
    }

    /**
     * 获取人像抠图标签，返回的标签列表
     */
    public static Observable<ArrayList<MattingTabItem>> getMattingTabs() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<MattingTabItem>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MattingTabItem>> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // optString gives "" for a missing key and the text form of an array
                            // value. A missing list therefore becomes the error below, and a
                            // present list can be handed to Gson as JSON text.
                            String tabsJson = jsonObject.optString("appCategoryConfList");
                            if(TextUtils.isEmpty(tabsJson)) {
                                emitter.onError(new Throwable("segment category is empty"));
                            }
                            else {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so Gson builds MattingTabItem objects instead of
                                // plain maps.
                                ArrayList<MattingTabItem> tabs = gson.fromJson(tabsJson, new TypeToken<ArrayList<MattingTabItem>>(){}.getType());
                                emitter.onNext(tabs);
                                emitter.onComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Content that is not a JSON object ends the stream with the
                            // JSONException itself.
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        emitter.onError(new Throwable(content + ":" + responseCode));
                    }
                };
                // Tabs come from the shared category config endpoint, filtered by the name
                // "imageSegment".
                getCategoryConf("imageSegment", callback);
            }
        });
    }

    /**
     * 获取抠图底图的接口
     */
    public static Observable<ArrayList<MattingBean>> getMattingList(final int categoryId, final int page, final int pageSize) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<MattingBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MattingBean>> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("categoryId", categoryId);
                params.put("page", page);
                params.put("pageSize", pageSize);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String mattingListJson = jsonObject.optString("faceSegmentConfList");
                            // Unlike the tab list, a missing faceSegmentConfList is not an error:
                            // the subscriber gets an empty list and a normal completion, for
                            // example when a page has no entries.
                            if (TextUtils.isEmpty(mattingListJson)) {
                                ArrayList<MattingBean> mattingList = new ArrayList<>();
                                emitter.onNext(mattingList);
                            } else {
                                Gson gson = new Gson();
                                ArrayList<MattingBean> mattingList = gson.fromJson(mattingListJson, new TypeToken<ArrayList<MattingBean>>(){}.getType());
                                emitter.onNext(mattingList);
                            }
                            // Completion follows either branch, after exactly one list.
                            emitter.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        emitter.onError(new Throwable(content + ":" + responseCode));
                    }
                };
                ApiClient.request("face/", "getFaceSegmentConf", params, callback);
            }
        });
    }

    /**
     * 各种域 + 1，带一个目标字段名+字段值
     */
    private static Observable<Object> addField(final String fieldName, final String targetName, final int targetId) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("fieldName", fieldName);
                params.put("targetName", targetName);
                params.put("targetId", targetId);
                // Both callbacks are empty, so the returned Observable emits nothing and never
                // terminates; subscribing only sends the request.
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {

                    }

                    @Override
                    public void onFailure(int responseCode, String content) {

                    }
                };
                ApiClient.request("app/", "addField", params, callback);
            }
        });
    }

    /**
     * 用户数 + 1
     */
    public static Observable<Object> reportUserNum(int faceSegmentConfId) {
        // Asks the server to add one to userNum on the faceSegmentConf record with this id.
        // Nothing is sent until the returned Observable is subscribed.
        return addField("userNum", "faceSegmentConf", faceSegmentConfId);
    }

    /**
     * 获取详细分类配置信息
     */
    private static void getCategoryConf(String categoryName, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        putCommonParams(params);
        // A null or empty name leaves categoryName out of the request entirely.
        if(!TextUtils.isEmpty(categoryName)) {
            params.put("categoryName", categoryName);
        }
        ApiClient.request("app/", "getCategoryConf", params, callback);
    }

    /**
     * 获取壁纸分类配置
     */
    public static Observable<List<WallpaperCategory>> getWallpaperCategories() {
        return Observable.create(new ObservableOnSubscribe<List<WallpaperCategory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperCategory>> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Reads the same appCategoryConfList key as getMattingTabs, but
                            // decodes it into wallpaper categories.
                            String categoriesJson = jsonObject.optString("appCategoryConfList");
                            if (TextUtils.isEmpty(categoriesJson)) {
                                emitter.onError(new Throwable("wallpaper category is empty"));
                            } else {
                                Gson gson = new Gson();
                                List<WallpaperCategory> categories =
                                        gson.fromJson(categoriesJson, new TypeToken<List<WallpaperCategory>>(){}.getType());
                                emitter.onNext(categories);
                                emitter.onComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        emitter.onError(new Throwable(content + ":" + responseCode));
                    }
                };
                // Passing null sends the category config request without any categoryName field.
                getCategoryConf(null, callback);
            }
        });
    }

    /**
     * 获取壁纸列表接口
     *
     * @param categoryId 分类id
     * @param page       页码
     * @param pageSize   每页大小
     */
    public static Observable<List<WPBean>> getWallpapers(final int categoryId, final int page, final int pageSize) {
        return Observable.create(new ObservableOnSubscribe<List<WPBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WPBean>> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                // categoryId, page and pageSize are sent as given; this code does no range check
                // on them.
                params.put("categoryId", categoryId);
                params.put("page", page);
                params.put("pageSize", pageSize);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String wallpapersJson = jsonObject.optString("wallpaperList");
                            // A missing wallpaperList yields an empty list and a normal
                            // completion, matching getMattingList.
                            if (TextUtils.isEmpty(wallpapersJson)) {
                                emitter.onNext(new ArrayList<>());
                            } else {
                                Gson gson = new Gson();
                                // Decoded as a List, so Gson chooses the concrete list type.
                                List<WPBean> wallpapers = gson.fromJson(wallpapersJson, new TypeToken<List<WPBean>>(){}.getType());
                                emitter.onNext(wallpapers);
                            }
                            emitter.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        emitter.onError(new Throwable(content + ":" + responseCode));
                    }
                };
                ApiClient.request("app/", "getWallpaper", params, callback);
            }
        });
    }

    /**
     * 获取人脸图片配置信息
     *
     * @param transformType 变换类型
     */
    public static Observable<String> getFaceImage(final String transformType) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("transformType", transformType);
                ApiCallback<String> callback = new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        // The raw response body is emitted unparsed, and callers decode it
                        // themselves.
                        emitter.onNext(content);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        // Failure message format is "content:code", as in the other endpoints.
                        emitter.onError(new Throwable(content + ":" + responseCode));
                    }
                };
                ApiClient.request("face/", "getFaceImageConf", params, callback);
            }
        });
    }
}

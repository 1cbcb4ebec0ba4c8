package com.lanlevio.camera.viewmodel.report;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.api.result.FaceDetectResult;
import com.lanlevio.camera.api.result.FaceTransformResult;
import com.lanlevio.camera.bean.camera.BaseReportResult;
import com.lanlevio.camera.bean.camera.FaceDetectInfo;
import com.lanlevio.camera.blur.BlurHelper;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.ToastUtils;

import java.util.Map;

import to.beauty.camera.R;

/**
 * State of a report screen, one per function type and activity: the detected face and the
 * transform's result. The function types and the transform each one asks for are kept here.
 */
public class BaseReportViewModel extends ViewModel {

    public static final int FUNC_AGE = 101;
    public static final int FUNC_AGE_GROUP = 102;
    public static final int FUNC_EXOTIC = 103;
    public static final int FUNC_CARTOON = 104;
    public static final int FUNC_GENDER = 105;

    /**
     * Indexed by funcType - FUNC_AGE, so the order must follow the FUNC_* values: 103 maps to
     * index 2, "exotic".
     */
    private static final String[] TRANSFORM_TYPES = {"age", "ageGroup", "exotic", "cartoon", "gender"};

    public final MutableLiveData<BaseReportResult> reportResult = new MutableLiveData<>();

    /**
     * Fires when a face is detected; an observer that comes later is not told of an earlier one.
     */
    public final MutableLiveData<FaceDetectInfo> faceDetected = new MutableLiveData<FaceDetectInfo>() {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super FaceDetectInfo> observer) {
            // Captures the value present when the observer subscribes and drops only that same
            // instance. Each detection therefore needs a new FaceDetectInfo.
            FaceDetectInfo seen = getValue();
            super.observe(owner, info -> {
                if (info != seen) {
                    observer.onChanged(info);
                }
            });
        }
    };

    private int funcType;
    private FaceDetectInfo faceDetectInfo;

    public static BaseReportViewModel get(FragmentActivity activity, int funcType) {
        // Age and age group get the subclass that parses the age list. All other types use
        // FaceTransformResult.
        Class<? extends BaseReportViewModel> modelClass = funcType == FUNC_AGE ? AgeReportViewModel.class
                : funcType == FUNC_AGE_GROUP ? AgeGroupReportViewModel.class : BaseReportViewModel.class;
        // Keyed per funcType, so reports of different types in one activity keep separate state.
        BaseReportViewModel viewModel = new ViewModelProvider(activity).get("report_" + funcType, modelClass);
        // Set on each call, because the provider may return an instance it created earlier.
        viewModel.funcType = funcType;
        return viewModel;
    }

    /**
     * The class the transform's answer is parsed into.
     */
    protected Class<? extends FaceTransformResult> getResultClass() {
        return FaceTransformResult.class;
    }

    /**
     * Keeps the first face of a detection and fires faceDetected.
     */
    public void setFaceDetectResult(FaceDetectResult result) {
        // Requires at least one face. faceInfos is non-null after parse but may be empty.
        faceDetectInfo = new FaceDetectInfo(result.imgUrl, result.faceInfos.get(0));
        faceDetected.setValue(faceDetectInfo);
    }

    public boolean hasFaceDetectInfo() {
        return faceDetectInfo != null;
    }

    public FaceDetectInfo getFaceDetectInfo() {
        return faceDetectInfo;
    }

    /**
     * The picture the face was detected in; null before detection.
     */
    public String getImageUrl() {
        return faceDetectInfo == null ? null : faceDetectInfo.getOriginalImgUrl();
    }

    /**
     * Asks for this function type's transform of the face's picture; the answer goes to reportResult.
     */
    public void requestReport(BaseActivity activity, FaceDetectInfo info, Map<String, Object> exParams) {
        // funcType must be FUNC_AGE to FUNC_GENDER (101 to 105). For example, 105 - 101 = 4 gives
        // "gender".
        String transformType = TRANSFORM_TYPES[funcType - FUNC_AGE];
        activity.addDisposable(AppApi.transformFace(transformType, info.getOriginalImgUrl(), exParams, getResultClass())
                .subscribe(result -> reportResult.setValue(new BaseReportResult(result, info)), throwable -> {
                    LogUtils.e("report", transformType + " failed", throwable);
                    ToastUtils.show(BaseApplication.getInstance().getString(R.string.report_failed));
                }));
    }

    public void blurBitmap(Context context, Bitmap bitmap, BlurHelper.OnBlurListener listener) {
        BlurHelper.blur(bitmap, listener);
    }
}

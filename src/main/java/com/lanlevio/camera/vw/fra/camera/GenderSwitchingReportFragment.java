/*
 * Gender-switching report screen. initView observes the shared model's reportResult and, when
 * face-detect info is already present, calls transformImage, which requests the report, shows the
 * spinner and fills the result view with a blurred copy of the original photo as a placeholder.
 * When a result arrives, showResult loads the transformed image, sets resultShown so a late blur
 * callback cannot replace it, hides the spinner, loads the original photo and shows gender icons
 * for before and after. The callbacks share resultShown and the bound views, and they check
 * mResultImgIv for null because unbind clears it.
 */
package com.lanlevio.camera.vw.fra.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.lanlevio.camera.api.result.FaceTransformResult;
import com.lanlevio.camera.bean.camera.BaseReportResult;
import com.lanlevio.camera.bean.camera.FaceDetectInfo;
import com.lanlevio.camera.bean.camera.FaceInfo;
import com.lanlevio.camera.blur.BlurHelper;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.widget.CommonLoadingView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.common.base.BaseActivity;
import com.lib.common.image.ImageLoader;

import java.util.Objects;

import to.beauty.camera.R;

/**
 * 性别变换
 */
public class GenderSwitchingReportFragment extends BaseReportFragment {

    /**
     * Filled by GenderSwitchingReportFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.root_lay)
    ViewGroup mRootLay;
    @BindView(R.id.result_img_iv)
    ImageView mResultImgIv;
    @BindView(R.id.original_iv)
    ImageView mOriginalIv;
    @BindView(R.id.gender_transform_iv)
    ImageView mGenderTransformIv;
    @BindView(R.id.gender_original_iv)
    ImageView mGenderOriginalIv;
    @BindView(R.id.progress_bar)
    CommonLoadingView mProgressBar;

    // Set once the final result is shown, so the blurred preview no longer replaces it.
    private boolean resultShown;

    public GenderSwitchingReportFragment() {
        // The gender function type is fixed here; the base stores it in the arguments.
        super(BaseReportViewModel.FUNC_GENDER);
    }

    private void transformImage() {
        // Callers make sure detect info exists first, as initView does with hasFaceDetectInfo.
        FaceDetectInfo faceDetectInfo = viewModel.getFaceDetectInfo();
        // The result comes back through the reportResult observer set up in initView, not through
        // this call.
        viewModel.requestReport((BaseActivity) requireActivity(), faceDetectInfo, null);
        mProgressBar.setVisibility(View.VISIBLE);
        // The placeholder uses the original image URL from the detect info, not
        // viewModel.getImageUrl as the base helper does.
        String webpUrl = faceDetectInfo.getOriginalImgUrl();
        ImageLoader.getInstance().loadBitmap(getActivity(), webpUrl, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                viewModel.blurBitmap(getActivity(), resource, new BlurHelper.OnBlurListener() {

                    @Override
                    public void onResult(Bitmap bitmap) {
                        // The blur may finish after the real result, so the result wins; an
                        // unbound view is left alone.
                        if (!resultShown && mResultImgIv != null) {
                            mResultImgIv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public View getRootView() {
        return mRootLay;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Tied to the view lifecycle, so updates stop when the view is destroyed, and a result
        // already held by the model is delivered again when the view is rebuilt.
        viewModel.reportResult.observe(getViewLifecycleOwner(), new Observer<BaseReportResult>() {
            @Override
            public void onChanged(BaseReportResult reportResult) {
                showResult(reportResult);
            }
        });
        // Without detect info nothing is requested here; only a result posted to the model later
        // will fill the screen.
        if (viewModel.hasFaceDetectInfo()) {
            transformImage();
        }
    }

    private void showResult(BaseReportResult reportResult) {
        // Assumes the gender function always reports a FaceTransformResult; any other result type
        // throws a ClassCastException here.
        FaceTransformResult result = (FaceTransformResult) reportResult.getResult();
        ImageLoader.getInstance().loadBitmap(requireActivity(), result.imgUrl, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Set before drawing so any blur callback still pending leaves this image in
                // place; nothing is drawn once the views are unbound.
                resultShown = true;
                if (mResultImgIv == null) {
                    return;
                }
                mResultImgIv.setImageBitmap(resource);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // Loaded straight into its view, with no blur or spinner step.
        ImageLoader.getInstance().loadImage(requireActivity(), reportResult.getOriginalImgUrl(), null, mOriginalIv);
        FaceInfo faceInfo = reportResult.getFaceInfo();
        if (faceInfo != null) {
            // Only the exact string "Female" counts as female; "female", any other value or a null
            // gender gives the male icon first and the female icon after.
            boolean isFemale = Objects.equals("Female", faceInfo.getGender());
            mGenderOriginalIv.setImageResource(isFemale ? R.drawable.ic_female : R.drawable.ic_male);
            // The transformed icon is always the opposite of the original one.
            mGenderTransformIv.setImageResource(isFemale ? R.drawable.ic_male : R.drawable.ic_female);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound by the generated binding, or binding throws.
        return R.layout.fragment_camera_report_gender_switching;
    }

}

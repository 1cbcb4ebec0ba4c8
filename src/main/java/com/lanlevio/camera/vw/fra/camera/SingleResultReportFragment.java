/*
 * Shows one transformed image for a function type chosen at construction, with FUNC_CARTOON as the
 * default for the no-argument constructor. initView observes the shared model's faceDetected and
 * reportResult. loadSourceImage runs on every faceDetected change and once at start-up when detect
 * info already exists. It requests the report, shows the spinner and fills the result view with a
 * blurred copy of the source image. showResult loads the final image, sets resultShown so a slower
 * blur cannot replace it and hides the spinner.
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
import com.lanlevio.camera.blur.BlurHelper;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.widget.CommonLoadingView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.common.base.BaseActivity;
import com.lib.common.image.ImageLoader;

import to.beauty.camera.R;

/**
 * 单一结果展示
 */
public class SingleResultReportFragment extends BaseReportFragment {

    /**
     * Filled by SingleResultReportFragment_ViewBinding and cleared by its unbind.
     */
    @BindView(R.id.root_lay)
    ViewGroup mRootLay;
    @BindView(R.id.result_img_iv)
    ImageView mResultImgIv;
    @BindView(R.id.progress_bar)
    CommonLoadingView mProgressBar;

    // Set once the final result is shown, so the blurred preview no longer replaces it.
    private boolean resultShown;

    public SingleResultReportFragment(int funcType) {
        // The type reaches the base, which keeps it in the arguments for the view-model lookup.
        super(funcType);
    }

    /**
     * Used when the system re-creates the fragment; the saved arguments then bring back the
     * function type.
     */
    public SingleResultReportFragment() {
        this(BaseReportViewModel.FUNC_CARTOON);
    }


    private void loadSourceImage() {
        // Each call starts a new report request, and both the observer and the start-up check call
        // it.
        viewModel.requestReport((BaseActivity) requireActivity(), viewModel.getFaceDetectInfo(), null);
        mProgressBar.setVisibility(View.VISIBLE);
        // The placeholder comes from the model's image URL, the same source the base blur helper
        // uses.
        String sourceImageUrl = viewModel.getImageUrl();
        ImageLoader.getInstance().loadBitmap(getActivity(), sourceImageUrl, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                viewModel.blurBitmap(getActivity(), resource, new BlurHelper.OnBlurListener() {

                    @Override
                    public void onResult(Bitmap bitmap) {
                        // Skips the blur if the final image is already shown or the views are
                        // unbound.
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
        // The observed value is ignored; only the change triggers loading.
        viewModel.faceDetected.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                loadSourceImage();
            }
        });
        // Bound to the view lifecycle, so a result the model already holds is shown again when the
        // view is rebuilt.
        viewModel.reportResult.observe(getViewLifecycleOwner(), new Observer<BaseReportResult>() {
            @Override
            public void onChanged(BaseReportResult reportResult) {
                showResult(reportResult);
            }
        });
        if (viewModel.hasFaceDetectInfo()) {
            loadSourceImage();
        }
    }

    private void showResult(BaseReportResult reportResult) {
        // Assumes every function type shown here reports a FaceTransformResult, otherwise this
        // cast throws.
        FaceTransformResult result = (FaceTransformResult) reportResult.getResult();
        ImageLoader.getInstance().loadBitmap(requireActivity(), result.imgUrl, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Blocks a slower blur callback from replacing the final image; nothing is drawn
                // once the views are unbound.
                resultShown = true;
                if (mResultImgIv == null) {
                    return;
                }
                mResultImgIv.setImageBitmap(resource);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide root_lay, result_img_iv and progress_bar for the binding.
        return R.layout.fragment_camera_report_single_result;
    }
}

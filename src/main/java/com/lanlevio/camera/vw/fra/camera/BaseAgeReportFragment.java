/*
 * Shared screen for the age-based reports. The subclass supplies an adapter for its func type;
 * this class puts it in a horizontal list, observes the view model's reportResult and, when a
 * detected face is present, requests the report and shows the spinner. A result fills the adapter
 * with its age list and loads its image as a bitmap, and the spinner hides only once that bitmap
 * is set.
 */
package com.lanlevio.camera.vw.fra.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevio.camera.api.result.AgeTransformResult;
import com.lanlevio.camera.bean.camera.BaseReportResult;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.adapter.BaseAgeAdapter;
import com.lanlevio.camera.vw.widget.CommonLoadingView;
import com.lib.common.base.BaseActivity;
import com.lib.common.image.ImageLoader;

import to.beauty.camera.R;

/**
 * Base of the age reports: the face at the first age over its blurred picture, and every age of
 * the answer in a list under it.
 */
public abstract class BaseAgeReportFragment<T extends BaseReportViewModel> extends BaseReportFragment<T> {

    /**
     * The generated view binding sets these fields, so they are null before binding and after
     * unbind.
     */
    ViewGroup mRootLay;
    ImageView mBlurIv;
    ImageView mResultImgIv;
    CommonLoadingView mProgressBar;
    RecyclerView mRecyclerView;

    private BaseAgeAdapter adapter;

    /**
     * funcType goes to BaseReportFragment. createAdapter instead gets its type from the
     * "func_type" argument.
     */
    public BaseAgeReportFragment(int funcType) {
        super(funcType);
    }

    protected abstract BaseAgeAdapter createAdapter(int funcType);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_report_age;
    }

    @Override
    public View getRootView() {
        return mRootLay;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // getArguments() must be non-null here or this throws, and a missing "func_type" key reads
        // as 0.
        adapter = createAdapter(getArguments().getInt("func_type"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        // The observer is tied to the view's lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.reportResult.observe(getViewLifecycleOwner(), this::showResult);
        // Without a detected face, no request is made and no image is loaded.
        if (viewModel.hasFaceDetectInfo()) {
            showBlurredBackground(mBlurIv, mBlurIv);
            // The extra parameters are null, because the age reports send only the face info.
            viewModel.requestReport((BaseActivity) requireActivity(), viewModel.getFaceDetectInfo(), null);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showResult(BaseReportResult it) {
        // The cast assumes that these fragments' view model yields an AgeTransformResult.
        AgeTransformResult result = (AgeTransformResult) it.getResult();
        adapter.setAgeList(result.ageList);
        ImageLoader.getInstance().loadBitmap(requireActivity(), result.imgUrl, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap can arrive after unbind has nulled the views. The null check then
                // drops it.
                if (mResultImgIv == null) {
                    return;
                }
                mResultImgIv.setImageBitmap(resource);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}

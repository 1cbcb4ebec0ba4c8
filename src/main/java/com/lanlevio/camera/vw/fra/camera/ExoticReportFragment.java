/*
 * Shows the user's face transformed with one of the face images from FaceModelLoader. initView
 * lists those images horizontally and observes reportResult. A tap on an image calls transform,
 * and so does the start of the screen, with the first image, when a detected face is present.
 * transform shows the spinner and requests a report carrying the chosen image's id. showResult
 * loads the returned image and hides the spinner only after the bitmap is set.
 */
package com.lanlevio.camera.vw.fra.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevio.camera.bean.camera.BaseReportResult;
import com.lanlevio.camera.bean.camera.FaceImageConfig;
import com.lanlevio.camera.manager.FaceModelLoader;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.widget.CommonLoadingView;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.BaseAdapter;
import com.lib.common.image.ImageLoader;

import java.util.Collections;
import java.util.List;

import to.beauty.camera.R;

/**
 * Exotic looks: the face blended with a face image picked from the list, the first one to start.
 */
public class ExoticReportFragment extends BaseReportFragment<BaseReportViewModel> {

    ViewGroup mRootLay;
    ImageView mResultImgIv;
    CommonLoadingView mProgressBar;
    RecyclerView mRecyclerView;

    /**
     * The no-argument constructor fixes the func type to exotic.
     */
    public ExoticReportFragment() {
        super(BaseReportViewModel.FUNC_EXOTIC);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_report_exotic;
    }

    @Override
    public View getRootView() {
        return mRootLay;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The same list backs the adapter and the automatic start, so an empty list gives no rows
        // and no request.
        List<FaceImageConfig> faceImages = FaceModelLoader.getInstance().getFaceImages();
        BaseAdapter<FaceImageConfig> adapter = new BaseAdapter<FaceImageConfig>(getContext(), faceImages) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_report_image;
            }

            @Override
            protected void bind(View itemView, FaceImageConfig item) {
                ImageLoader.getInstance().loadImage(context, item.imgUrl, null, (ImageView) itemView.findViewById(R.id.item_iv));
                ((TextView) itemView.findViewById(R.id.item_tv)).setText(item.name);
            }
        };
        // A tap on any row, including the one already shown, sends a new request.
        adapter.setOnItemClickListener((view, position, item) -> transform(item));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        viewModel.reportResult.observe(getViewLifecycleOwner(), this::showResult);
        // Both checks guard the automatic start: with no face there is nothing to send, and get(0)
        // would throw on an empty list.
        if (viewModel.hasFaceDetectInfo() && !faceImages.isEmpty()) {
            transform(faceImages.get(0));
        }
    }

    private void transform(FaceImageConfig faceImage) {
        mProgressBar.setVisibility(View.VISIBLE);
        // The only extra parameter is the image id under "faceImageId". singletonMap gives an
        // immutable map with one entry.
        viewModel.requestReport((BaseActivity) requireActivity(), viewModel.getFaceDetectInfo(),
                Collections.<String, Object>singletonMap("faceImageId", faceImage.id));
    }

    private void showResult(BaseReportResult reportResult) {
        // imgUrl is read from the result without a cast, unlike the age reports.
        ImageLoader.getInstance().loadBitmap(requireActivity(), reportResult.getResult().imgUrl, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // unbind nulls the views, so a bitmap that arrives after the view is gone is
                // dropped.
                if (mResultImgIv == null) {
                    return;
                }
                mResultImgIv.setImageBitmap(resource);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}

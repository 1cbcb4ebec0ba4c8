/*
 * Base for camera report screens. The constructor stores the function type in the arguments bundle
 * under "func_type", and initView reads it back to fetch the report view model for the hosting
 * activity. viewModel stays null until initView runs, so getViewModel and showBlurredBackground
 * are only usable after it. Subclasses supply the root view and may call showBlurredBackground to
 * put a blurred copy of the view model's image behind their content.
 */
package com.lanlevio.camera.vw.fra.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.camera.blur.BlurHelper;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.common.base.BaseFragment;
import com.lib.common.image.ImageLoader;
import com.lib.common.utils.LogUtils;

public abstract class BaseReportFragment<T extends BaseReportViewModel> extends BaseFragment {

    protected BaseReportViewModel viewModel;

    /**
     * Keeping the type in the arguments rather than in a field lets it come back when the
     * framework re-creates the fragment with its saved arguments.
     */
    public BaseReportFragment(int funcType) {
        Bundle bundle = new Bundle();
        bundle.putInt("func_type", funcType);
        setArguments(bundle);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        int funcType = getArguments().getInt("func_type");
        // Each fragment looks up its model through the activity and the type, so screens of the
        // same type in one activity can share report state.
        viewModel = BaseReportViewModel.get(requireActivity(), funcType);
    }

    public T getViewModel() {
        // Unchecked cast: a model that is not of type T fails only where the caller uses the
        // result as its concrete type.
        return (T) viewModel;
    }

    protected void showBlurredBackground(final ImageView blurView, final View blurLay) {
        String webpUrl = viewModel.getImageUrl();
        // With an empty or null URL no image is loaded, but blurLay is still made visible below.
        if (!TextUtils.isEmpty(webpUrl)) {
            ImageLoader.getInstance().loadBitmap(requireActivity(), webpUrl, null, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Activity activity = getActivity();
                    // The bitmap arrives after an asynchronous load, so the activity may be gone
                    // or finishing by then and the blur is skipped.
                    if (activity != null && !activity.isFinishing()) {
                        LogUtils.log("dev", "initReportBitmap", "setBlurView");
                        viewModel.blurBitmap(activity, resource, new BlurHelper.OnBlurListener() {

                            @Override
                            public void onResult(Bitmap bitmap) {
                                // The blurred bitmap is applied only while blurView has no
                                // drawable, so an image already placed there is kept.
                                if (blurView != null && blurView.getDrawable() == null) {
                                    blurView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }
            });
        }
        if (blurLay != null) {
            blurLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses return their outermost bound layout, which may be null before binding or after
     * unbind.
     */
    public abstract View getRootView();

}

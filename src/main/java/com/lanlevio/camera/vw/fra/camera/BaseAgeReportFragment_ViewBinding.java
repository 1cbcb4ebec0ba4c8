/*
 * Binds the five views of the age report layout to the fragment's package-private fields, and
 * clears them again. The constructor looks up each id in the inflated source view and checks its
 * type. unbind nulls every field, so callbacks that finish later see null instead of a detached
 * view. unbind may run only once for each binding.
 */
package com.lanlevio.camera.vw.fra.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.camera.vw.widget.CommonLoadingView;

import to.beauty.camera.R;

/**
 * Binds the age report views (for both age fragments); a missing id fails during binding.
 */
public class BaseAgeReportFragment_ViewBinding implements Unbinder {
    private BaseAgeReportFragment target;

    @UiThread
    public BaseAgeReportFragment_ViewBinding(BaseAgeReportFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout change fails here, at bind time.
        target.mRootLay = Utils.findRequiredViewAsType(source, R.id.root_lay, "field 'mRootLay'", ViewGroup.class);
        target.mBlurIv = Utils.findRequiredViewAsType(source, R.id.blur_iv, "field 'mBlurIv'", ImageView.class);
        target.mResultImgIv = Utils.findRequiredViewAsType(source, R.id.result_img_iv, "field 'mResultImgIv'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CommonLoadingView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseAgeReportFragment target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so the binding holds nothing of the fragment
        // after unbind.
        this.target = null;

        target.mRootLay = null;
        target.mBlurIv = null;
        target.mResultImgIv = null;
        target.mProgressBar = null;
        target.mRecyclerView = null;
    }
}

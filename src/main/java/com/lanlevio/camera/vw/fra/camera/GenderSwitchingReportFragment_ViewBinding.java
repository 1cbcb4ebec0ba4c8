/*
 * Binds the six views of GenderSwitchingReportFragment from the inflated gender-switching layout
 * and releases them. The constructor resolves every field by id and checks its type. unbind may
 * run once and sets each field back to null, which is the null state that the fragment's image
 * callbacks test before drawing.
 */
package com.lanlevio.camera.vw.fra.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.camera.vw.widget.CommonLoadingView;

import to.beauty.camera.R;

public class GenderSwitchingReportFragment_ViewBinding implements Unbinder {
    private GenderSwitchingReportFragment target;

    @UiThread
    public GenderSwitchingReportFragment_ViewBinding(GenderSwitchingReportFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different class,
        // naming the field in its message.
        target.mRootLay = Utils.findRequiredViewAsType(source, R.id.root_lay, "field 'mRootLay'", ViewGroup.class);
        target.mResultImgIv = Utils.findRequiredViewAsType(source, R.id.result_img_iv, "field 'mResultImgIv'", ImageView.class);
        target.mOriginalIv = Utils.findRequiredViewAsType(source, R.id.original_iv, "field 'mOriginalIv'", ImageView.class);
        target.mGenderTransformIv = Utils.findRequiredViewAsType(source, R.id.gender_transform_iv, "field 'mGenderTransformIv'", ImageView.class);
        target.mGenderOriginalIv = Utils.findRequiredViewAsType(source, R.id.gender_original_iv, "field 'mGenderOriginalIv'", ImageView.class);
        // The loading view is bound last; showResult hides it only while mResultImgIv is still
        // bound.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CommonLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderSwitchingReportFragment target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so a later call reaches the check
        // above.
        this.target = null;

        // After this, callbacks still pending see null views and skip drawing.
        target.mRootLay = null;
        target.mResultImgIv = null;
        target.mOriginalIv = null;
        target.mGenderTransformIv = null;
        target.mGenderOriginalIv = null;
        target.mProgressBar = null;
    }
}

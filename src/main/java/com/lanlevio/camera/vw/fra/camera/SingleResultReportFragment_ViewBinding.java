/*
 * Binds the three views of SingleResultReportFragment from its inflated layout and releases them.
 * The constructor resolves each view by id with a type check, and unbind, allowed once, nulls them
 * so the fragment's image callbacks skip drawing.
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

public class SingleResultReportFragment_ViewBinding implements Unbinder {
    private SingleResultReportFragment target;

    @UiThread
    public SingleResultReportFragment_ViewBinding(SingleResultReportFragment target, View source) {
        this.target = target;

        // Throws if an id is missing or has the wrong view type.
        target.mRootLay = Utils.findRequiredViewAsType(source, R.id.root_lay, "field 'mRootLay'", ViewGroup.class);
        target.mResultImgIv = Utils.findRequiredViewAsType(source, R.id.result_img_iv, "field 'mResultImgIv'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CommonLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleResultReportFragment target = this.target;
        // A repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Released views become null, which the fragment's callbacks test before drawing.
        target.mRootLay = null;
        target.mResultImgIv = null;
        target.mProgressBar = null;
    }
}

/*
 * Binds four views of ExoticReportFragment from an inflated layout and releases them again. The
 * constructor looks up each view by id, and unbind, which may run once, clears every field it set.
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

public class ExoticReportFragment_ViewBinding implements Unbinder {
    private ExoticReportFragment target;

    @UiThread
    public ExoticReportFragment_ViewBinding(ExoticReportFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.mRootLay = Utils.findRequiredViewAsType(source, R.id.root_lay, "field 'mRootLay'", ViewGroup.class);
        target.mResultImgIv = Utils.findRequiredViewAsType(source, R.id.result_img_iv, "field 'mResultImgIv'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CommonLoadingView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExoticReportFragment target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the fragment from holding views once they are released.
        target.mRootLay = null;
        target.mResultImgIv = null;
        target.mProgressBar = null;
        target.mRecyclerView = null;
    }
}

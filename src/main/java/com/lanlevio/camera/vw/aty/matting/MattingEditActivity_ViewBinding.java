/*
 * Connects an inflated layout to MattingEditActivity. The constructor finds seven views by id and
 * writes them into the activity's fields. It attaches a debouncing listener to each of three
 * buttons, and every listener forwards the clicked view to the same onClick, which tells them
 * apart by id. unbind nulls target first and throws IllegalStateException if called again. It then
 * clears every field and detaches each listener. A required view that is absent from the layout
 * fails the lookup with an exception naming the field or method.
 */
package com.lanlevio.camera.vw.aty.matting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lanlevio.camera.vw.widget.ScrollTabLayout;
import com.lanlevio.camera.vw.widget.sticker.StickerView;

import to.beauty.camera.R;

public class MattingEditActivity_ViewBinding implements Unbinder {
    private MattingEditActivity target;

    /**
     * Button references kept so unbind can remove listeners from the same views they were set on.
     */
    private View cancelView;
    private View addPicView;
    private View saveView;

    @UiThread
    public MattingEditActivity_ViewBinding(MattingEditActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CommonHeaderView.class);
        target.mLoadingLay = Utils.findRequiredViewAsType(source, R.id.loading_lay, "field 'mLoadingLay'", ViewGroup.class);
        // ScrollTabLayout is looked up by its raw class, so the MattingTabItem type argument is
        // not checked at this point.
        target.mScrollTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mScrollTabLayout'", ScrollTabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        target.mEditLay = Utils.findRequiredViewAsType(source, R.id.edit_lay, "field 'mEditLay'", ViewGroup.class);
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgIv'", ImageView.class);
        target.mStickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'mStickerView'", StickerView.class);

        View view;
        // The clicked view is passed through, because onClick chooses the action from its id.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_pic_tv, "method 'onClick'");
        addPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MattingEditActivity target = this.target;
        // target is cleared before the fields, so any repeated unbind fails at this check instead
        // of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mLoadingLay = null;
        target.mScrollTabLayout = null;
        target.mVpContent = null;
        target.mEditLay = null;
        target.mBgIv = null;
        target.mStickerView = null;

        // Detaching the listeners drops their reference to the activity, so the views no longer
        // keep it reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        addPicView.setOnClickListener(null);
        addPicView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}

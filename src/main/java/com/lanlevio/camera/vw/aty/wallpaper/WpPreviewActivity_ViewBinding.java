/*
 * Connects a WpPreviewActivity to its header, pager, hint animation and action row. The
 * constructor finds each view by id under the given root, checks its type, stores it, and routes
 * clicks on the action row to onAction. unbind reverses all of this by nulling the fields and
 * removing the click listener; calling it twice throws.
 */
package com.lanlevio.camera.vw.aty.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.camera.vw.widget.CommonHeaderView;

import to.beauty.camera.R;

public class WpPreviewActivity_ViewBinding implements Unbinder {
    private WpPreviewActivity target;
    /**
     * Kept only so unbind can detach the click listener from the action row.
     */
    private View actionView;

    @UiThread
    public WpPreviewActivity_ViewBinding(WpPreviewActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CommonHeaderView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIvAction'", ImageView.class);

        // The row is both a bound field and a click target, so it is looked up once and then cast
        // for the field.
        View view = Utils.findRequiredView(source, R.id.ll_action, "field 'mLlAction' and method 'onAction'");
        target.mLlAction = Utils.castView(view, R.id.ll_action, "field 'mLlAction'", LinearLayout.class);
        actionView = view;
        // The debouncing listener drops a click that arrives before it resets, so a fast double
        // tap runs onAction only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WpPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mViewPager = null;
        target.mLottieAnimationView = null;
        target.mTvAction = null;
        target.mIvAction = null;
        target.mLlAction = null;

        // Removing the listener stops the row from calling into the activity after its bindings
        // are cleared.
        actionView.setOnClickListener(null);
        actionView = null;
    }
}

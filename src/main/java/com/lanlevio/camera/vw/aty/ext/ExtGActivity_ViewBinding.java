/*
 * Connects an inflated view tree to ExtGActivity. The constructor finds the three text views by id
 * and writes them into the activity's fields. It then attaches click listeners on the root and
 * close views that call onAction and onClose. unbind undoes all of this; it nulls target first, so
 * a second call throws IllegalStateException. The required-view lookups fail with an exception
 * naming the field or method if an id is absent from the layout.
 */
package com.lanlevio.camera.vw.aty.ext;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import to.beauty.camera.R;

public class ExtGActivity_ViewBinding implements Unbinder {
    private ExtGActivity target;

    /**
     * Kept so unbind can detach the listeners from exactly the views they were set on.
     */
    private View actionView;
    private View closeView;

    @UiThread
    public ExtGActivity_ViewBinding(ExtGActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.root, "method 'onAction'");
        actionView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling through to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtGActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvAction = null;

        // Clearing listeners drops the anonymous classes' hold on target, so the activity is not
        // kept reachable through its views.
        actionView.setOnClickListener(null);
        actionView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

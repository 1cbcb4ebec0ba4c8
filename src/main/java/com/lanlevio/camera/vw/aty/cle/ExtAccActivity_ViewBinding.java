/*
 * Fills ExtAccActivity's title and content fields from source and sends tv_acc_open clicks to
 * onOpenSettings through a debouncing listener, which drops clicks that follow one another too
 * closely. Each lookup throws, naming the quoted field or method, when its view is missing from
 * the layout.
 */
package com.lanlevio.camera.vw.aty.cle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import to.beauty.camera.R;

/**
 * Binds the title and text of ExtAccActivity and its settings button.
 */
public class ExtAccActivity_ViewBinding implements Unbinder {
    private ExtAccActivity target;

    private View openView;

    public ExtAccActivity_ViewBinding(ExtAccActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_acc_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_acc_content, "field 'mTvContent'", TextView.class);
        openView = Utils.findRequiredView(source, R.id.tv_acc_open, "method 'onOpenSettings'");
        openView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenSettings();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after the field itself
        // is nulled, which is what makes a second unbind throw.
        ExtAccActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;

        openView.setOnClickListener(null);
        openView = null;
    }
}

/*
 * Binds FeedbackActivity's header and text field into its fields and sends btn_send clicks to
 * onSendClick through a debouncing listener, which drops clicks that follow one another too
 * closely. Each lookup throws, naming the quoted field or method, when its view is missing. unbind
 * nulls the fields and the listener and may run only once.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.camera.vw.widget.CommonHeaderView;

import to.beauty.camera.R;

/**
 * Binds the header, the text field and the send button of FeedbackActivity; unbind may run once.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View sendView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEt'", EditText.class);
        sendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after the field is
        // nulled; that null is what makes a second unbind throw.
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mContentEt = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}

/*
 * Connects a PrivacyMangerActivity to its header and list views. The constructor looks up each
 * view by id inside the given root and stores it in the activity's fields, and unbind clears those
 * fields again. Construction must come first, and unbind may run only once.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.camera.vw.widget.CommonHeaderView;

import to.beauty.camera.R;

public class PrivacyMangerActivity_ViewBinding implements Unbinder {
    private PrivacyMangerActivity target;

    @UiThread
    public PrivacyMangerActivity_ViewBinding(PrivacyMangerActivity target, View source) {
        this.target = target;

        // Throws with the field name in the message if the id is missing or the view has another
        // type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyMangerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
    }
}

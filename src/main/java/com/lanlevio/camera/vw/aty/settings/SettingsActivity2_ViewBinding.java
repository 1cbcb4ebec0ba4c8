/*
 * Connects a SettingsActivity2 to its header and its two lists. The constructor finds each view by
 * id under the given root, checks its type and stores it in the activity, and unbind sets the same
 * fields back to null. Calling unbind a second time throws.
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

public class SettingsActivity2_ViewBinding implements Unbinder {
    private SettingsActivity2 target;

    @UiThread
    public SettingsActivity2_ViewBinding(SettingsActivity2 target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, with the field name in the message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        target.mRvPush = Utils.findRequiredViewAsType(source, R.id.rv_push, "field 'mRvPush'", RecyclerView.class);
        target.mRvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'mRvMore'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRvPush = null;
        target.mRvMore = null;
    }
}

package com.lanlevio.camera.vw.aty.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.camera.vw.widget.CommonHeaderView;

import to.beauty.camera.R;

/**
 * Finds the toolbar and both lists in the layout and clears them again on unbind.
 */
public class SettingsActivity2_ViewBinding implements Unbinder {
    private SettingsActivity2 boundActivity;

    @UiThread
    public SettingsActivity2_ViewBinding(SettingsActivity2 activity, View resource) {
        boundActivity = activity;

        activity.mToolBar = Utils.findRequiredViewAsType(resource, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        activity.mRvPush = Utils.findRequiredViewAsType(resource, R.id.rv_push, "field 'mRvPush'", RecyclerView.class);
        activity.mRvMore = Utils.findRequiredViewAsType(resource, R.id.rv_more, "field 'mRvMore'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity2 target = boundActivity;
        // Unbinding twice throws, because the bound activity is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        boundActivity = null;

        target.mToolBar = null;
        target.mRvPush = null;
        target.mRvMore = null;
    }
}

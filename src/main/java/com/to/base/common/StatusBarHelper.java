/*
 * Status bar helpers for activities: sets the bar's color and leaves header padding to
 * StatusBarUtils.
 */
package com.to.base.common;

import android.app.Activity;
import android.view.View;

import com.lib.common.utils.StatusBarUtils;

public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void applyHeader(Activity activity, View header) {
        StatusBarUtils.applyHeader(activity, header);
    }
}

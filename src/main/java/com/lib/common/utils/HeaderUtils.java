/*
 * Hands a header to StatusBarUtils.applyHeader, which pads it below the status bar.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.view.View;

public class HeaderUtils {

    public static void fitStatusBar(Activity activity, View header) {
        StatusBarUtils.applyHeader(activity, header);
    }
}

package com.lib.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * For screens drawn behind the status bar: moves the header's content below it (a screen laid
 * out below the status bar keeps its header as it is).
 */
public class StatusBarUtils {

    public static void applyHeader(Activity activity, View header) {
        // Only when the window is laid out behind the status bar; otherwise the header already
        // starts below it.
        if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system has no such dimension, which leaves the padding as it is.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Added to the current top padding, so each call adds the height again.
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + height,
                header.getPaddingRight(), header.getPaddingBottom());
    }
}

package com.lib.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * For screens that draw behind the status bar: moves the header's content below it.
 */
public class StatusBarUtils {

    public static void applyHeader(Activity activity, View header) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + height,
                header.getPaddingRight(), header.getPaddingBottom());
    }
}

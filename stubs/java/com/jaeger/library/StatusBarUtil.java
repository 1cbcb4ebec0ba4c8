package com.jaeger.library;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

/**
 * Stands in for the status-bar utility library (no registry serves it), with the names the app
 * calls: the status bar's colour and the shade of its icons, set on the activity's window.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar with the colour at the given alpha (0 to 255).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The library darkens the colour by alpha; this stub uses alpha as transparency instead.
        activity.getWindow().setStatusBarColor(ColorUtils.setAlphaComponent(color, alpha));
    }

    /**
     * Dark icons, for a light status bar.
     */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * Light icons, for a dark status bar.
     */
    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

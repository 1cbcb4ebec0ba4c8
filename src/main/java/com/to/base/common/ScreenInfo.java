package com.to.base.common;

import android.content.res.Resources;

/**
 * The screen's size in pixels, from the display metrics.
 */
public class ScreenInfo {

    /**
     * Read once when the class loads; not updated on rotation or resize.
     */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;
}

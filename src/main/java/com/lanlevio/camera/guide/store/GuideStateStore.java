package com.lanlevio.camera.guide.store;

import android.content.Intent;

/**
 * Guide types and the intent extra that carries one. A type is also the index of its texts in the
 * ext_acc_* string arrays.
 */
public class GuideStateStore {

    /**
     * The extra's value indexes the ext_acc_* string arrays, so it must stay within their length.
     */
    public static final String INTENT_KEY_GUIDE_TYPE = "INTENT_KEY_GUIDE_TYPE";

    /** Keep the live wallpaper playing. */
    public static final int TYPE_WALLPAPER = 0;

    /**
     * The intent's guide type; TYPE_WALLPAPER when it carries none.
     */
    public static int getGuideType(Intent intent) {
        return intent.getIntExtra(INTENT_KEY_GUIDE_TYPE, TYPE_WALLPAPER);
    }
}

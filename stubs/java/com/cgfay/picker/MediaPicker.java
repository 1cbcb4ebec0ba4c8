package com.cgfay.picker;

import android.app.Activity;

/**
 * Stand-in for the media picker library's entry point (no registry serves the library), with the
 * name the app calls.
 */
public class MediaPicker {

    /**
     * Starts a picker set-up for the activity, which must be a FragmentActivity.
     */
    public static MediaPickerBuilder from(Activity activity) {
        return new MediaPickerBuilder(activity);
    }
}

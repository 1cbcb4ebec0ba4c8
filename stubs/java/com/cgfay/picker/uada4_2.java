package com.cgfay.picker;

import android.app.Activity;

/**
 * Stand-in for the media picker library's entry point (no registry serves the library), with the
 * name the app calls.
 */
public class uada4_2 {

    /**
     * Starts a picker set-up for the activity, which must be a FragmentActivity.
     */
    public static ub23c_2 궤(Activity activity) {
        return new ub23c_2(activity);
    }
}

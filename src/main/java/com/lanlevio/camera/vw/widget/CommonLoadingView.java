package com.lanlevio.camera.vw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading view: a spinner on a dimmed cover over what is being worked on.
 */
public class CommonLoadingView extends FrameLayout {

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0x66 (about 40%) dims what lies under the spinner.
        setBackgroundColor(0x66000000);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

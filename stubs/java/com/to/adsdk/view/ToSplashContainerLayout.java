package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for the ad SDK's splash container: the frame a splash ad is shown in.
 */
public class ToSplashContainerLayout extends FrameLayout {

    public ToSplashContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.to.adsdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stands in for the ad SDK's splash progress bar: fills over a given time, can be stopped, and
 * filled at once when the splash is done.
 */
public class ToSplashProgressBar extends ProgressBar {

    private ObjectAnimator animator;

    public interface OnFinishListener {
        void onFinished();
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startProgress(int durationMs) {
        stopProgress();
        setMax(durationMs);
        animator = ObjectAnimator.ofInt(this, "progress", 0, durationMs).setDuration(durationMs);
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setFinished(OnFinishListener listener) {
        stopProgress();
        setProgress(getMax());
        if (listener != null) {
            listener.onFinished();
        }
    }
}

package com.to.adsdk.loader.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.to.adsdk.listener.SplashAdListener;

import sdk.core.common.AdInfo;

/**
 * Stands in for the ad SDK's splash ad (no ad network here): shows a plain placeholder ("Ad" and
 * a Skip button) in the container, reports it shown, then dismissed on Skip or when its 3 s
 * countdown ends. The countdown stops while paused.
 */
public class SplashAd {

    private static final long COUNTDOWN_MS = 3000;

    private final AdInfo info;
    private final SplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::dismiss;
    private boolean shown;
    private boolean dismissed;

    public SplashAd(AdInfo info, SplashAdListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        FrameLayout placeholder = new FrameLayout(activity);
        placeholder.setBackgroundColor(Color.rgb(63, 81, 181));
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(48);
        placeholder.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> dismiss());
        placeholder.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(placeholder, -1, -1);
        shown = true;
        listener.onAdShown(info);
        resume();
    }

    public void pause() {
        handler.removeCallbacks(dismiss);
    }

    public void resume() {
        if (shown && !dismissed) {
            handler.removeCallbacks(dismiss);
            handler.postDelayed(dismiss, COUNTDOWN_MS);
        }
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(dismiss);
        listener.onAdDismissed(info);
    }
}

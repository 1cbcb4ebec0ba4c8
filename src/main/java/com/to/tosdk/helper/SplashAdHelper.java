package com.to.tosdk.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the app's activities: when the app comes back to the foreground (an activity started
 * again after all had stopped without closing), tells the listener, with the activity now on top.
 */
public class SplashAdHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so one listener serves every instance and setting another replaces it. Null turns
     * both triggers off.
     */
    private static Listener listener;

    private int started;
    private boolean wasInBackground;

    public interface Listener {
        void onSplashAdTrigger(String presentActivity);

        void onShowInterstitial(Activity topActivity);
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // started counts activities between start and stop, so a change from 0 to 1 is the app
        // coming to the foreground. wasInBackground stays false until a stop leaves none started,
        // so the first launch never triggers. The count goes up even with no listener, which keeps
        // it balanced with the stops.
        if (started++ == 0 && wasInBackground && listener != null) {
            listener.onSplashAdTrigger(activity.getClass().getName());
            // The splash trigger goes first, then the interstitial, both for the same returning
            // activity.
            listener.onShowInterstitial(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The last activity stopping without finishing sends the app to the background; the
        // last one finishing closes it, and the next start is a launch, not a return.
        if (--started == 0) {
            wasInBackground = !activity.isFinishing();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

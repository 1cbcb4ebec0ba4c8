package com.lib.common.utils;

import android.os.SystemClock;

/**
 * When the app's modules started, for measures taken since.
 */
public class StartupUtils {

    /**
     * 0 until init; it is elapsedRealtime, so compare it with that clock, not wall time.
     */
    public static long startTime;

    public static void init() {
        startTime = SystemClock.elapsedRealtime();
    }
}

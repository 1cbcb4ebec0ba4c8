package com.lib.common.utils;

import android.os.SystemClock;

/**
 * Tells a real click from a second one that comes too soon after the last valid one.
 */
public class ClickChecker {

    private static final long MIN_INTERVAL_MS = 500;
    private static final ClickChecker INSTANCE = new ClickChecker();

    /**
     * Starts 500 ms in the past, so the first click always counts, even right after boot.
     */
    private long lastClickTime = -MIN_INTERVAL_MS;

    public static ClickChecker getInstance() {
        return INSTANCE;
    }

    public boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        // Only valid clicks move the mark; rejected ones don't extend the wait.
        lastClickTime = now;
        return true;
    }
}

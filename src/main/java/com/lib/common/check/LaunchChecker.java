package com.lib.common.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Crash-loop protection at start: counts the launches that ended (crashed) within 10 s. After
 * three such launches in a row, one launch skips SDK init and the count starts again.
 */
public class LaunchChecker {

    private static final String KEY_FAILED = "failed_launches";
    private static final int MAX_FAILED = 3;
    private static final long LASTING_MS = 10_000;

    public static boolean shouldSkipInit(Context context) {
        SharedPreferences sp = context.getSharedPreferences("launch_check", Context.MODE_PRIVATE);
        int failed = sp.getInt(KEY_FAILED, 0);
        // Example: three launches each crash within 10 s, leaving 3; the fourth skips init and
        // resets the count to 0 without counting itself.
        if (failed >= MAX_FAILED) {
            sp.edit().putInt(KEY_FAILED, 0).commit();
            return true;
        }
        // Counted as failed until it has lasted 10 s; commit, since a crash may follow at once.
        sp.edit().putInt(KEY_FAILED, failed + 1).commit();
        // A launch still alive after 10 s clears the count; this runs on the main looper, so only
        // while the main thread is alive.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> sp.edit().putInt(KEY_FAILED, 0).apply(), LASTING_MS);
        return false;
    }
}

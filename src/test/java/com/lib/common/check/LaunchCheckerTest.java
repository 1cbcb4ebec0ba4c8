/*
 * Checks LaunchChecker's count of short launches. Quick successive calls to shouldSkipInit report
 * a skip only on the third, and the count restarts after that. After ten seconds of main-looper
 * time the next call again reports no skip.
 */
package com.lib.common.check;

import static com.lib.common.check.LaunchChecker.shouldSkipInit;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchCheckerTest {

    @Test
    public void threeShortLaunchesSkipInitOnceAndALastingOneClearsTheCount() {
        Context app = RuntimeEnvironment.getApplication();
        // the app's own start was the first launch
        assertFalse(shouldSkipInit(app));
        assertFalse(shouldSkipInit(app));
        assertTrue(shouldSkipInit(app));
        assertFalse(shouldSkipInit(app));
        assertFalse(shouldSkipInit(app));
        // Ten seconds on the looper clock let the last launch count as a lasting one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(shouldSkipInit(app));
    }
}

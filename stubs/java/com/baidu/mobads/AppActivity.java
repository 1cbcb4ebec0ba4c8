package com.baidu.mobads;

/**
 * Stands in for the Baidu ad SDK's landing page: keeps whether it may show over the lock screen.
 */
public class AppActivity {

    static boolean showWhenLocked;

    public static void canLpShowWhenLocked(boolean show) {
        showWhenLocked = show;
    }
}

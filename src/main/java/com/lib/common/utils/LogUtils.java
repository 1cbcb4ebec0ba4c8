package com.lib.common.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * App log: debug lines only while enabled, errors always.
 */
public class LogUtils {

    /**
     * Off until setEnabled(true); e() logs regardless.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * Logs the parts joined by spaces; the first part is the tag.
     */
    public static void log(Object... parts) {
        if (enabled && parts.length > 0) {
            // The tag is also the first word: log("Net", "code", 200) logs "Net code 200" under
            // the tag Net.
            Log.d(String.valueOf(parts[0]), TextUtils.join(" ", parts));
        }
    }
}

package com.to.base.common;

import android.os.Looper;

/**
 * Thread checks for the SDK.
 */
public class ThreadUtils {

    public static boolean isMainThread() {
        // False on a thread with no looper, where myLooper returns null.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

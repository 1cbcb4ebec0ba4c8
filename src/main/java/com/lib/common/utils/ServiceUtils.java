package com.lib.common.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service state checks.
 */
public class ServiceUtils {

    /**
     * Whether a service of the given class name is running.
     */
    public static boolean isRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compared with the full class name, package included.
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}

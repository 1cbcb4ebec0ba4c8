package com.lib.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Facts about the running process.
 */
public class MachineUtils {

    /**
     * Whether this is the app's main process (named after the package), not one of its others.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            // The app's other processes have names longer than the package, so only the main one
            // matches exactly.
            if (process.pid == Process.myPid()) {
                return context.getPackageName().equals(process.processName);
            }
        }
        // Also false when this pid is not in the list.
        return false;
    }
}

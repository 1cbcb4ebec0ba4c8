/*
 * Reads the app's channel names from its manifest meta-data.
 */
package com.lanlevio.camera.flavor;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The channel the app was published through, from the manifest's meta-data (CHANNEL, SUB_CHANNEL).
 */
public class FlavorUtils {

    public static String getChannel(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    public static String getSubChannel(Context context) {
        return getMetaData(context, "SUB_CHANNEL");
    }

    /**
     * Returns the value of the key from the application's meta-data Bundle; a missing key gives
     * null.
     */
    private static String getMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrows the checked lookup failure unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

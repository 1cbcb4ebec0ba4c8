package com.to.base.common;

import android.text.TextUtils;
import android.util.Log;

import com.to.tosdk.ToSdk;

/**
 * The SDK's log: the parts joined by spaces, the first part as the tag; only while the SDK's
 * config has logging on.
 */
public class ToLog {

    public static void log(Object... parts) {
        // Nothing is logged before ToSdk.init sets a config; the first part is also the message's
        // first word.
        if (ToSdk.getConfig() != null && ToSdk.getConfig().logEnabled && parts.length > 0) {
            Log.d(String.valueOf(parts[0]), TextUtils.join(" ", parts));
        }
    }
}

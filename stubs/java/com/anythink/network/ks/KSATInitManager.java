package com.anythink.network.ks;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stands in for the Kuaishou ad network's init through TopOn (no ad network here): keeps the
 * settings it was started with.
 */
public class KSATInitManager {

    private static final KSATInitManager INSTANCE = new KSATInitManager();

    private Map<String, Object> settings;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, Map<String, Object> settings) {
        this.settings = settings;
        Log.i("KSATInitManager", "init " + settings);
    }
}

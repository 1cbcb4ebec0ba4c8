package com.lib.sensors;

import java.util.Collections;

import analytics.EventLog;

/**
 * Stands in for the Sensors analytics SDK: the install event is kept in memory (EventLog).
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void trackAppInstall() {
        EventLog.add("sensors", "AppInstall", Collections.emptyMap());
    }
}

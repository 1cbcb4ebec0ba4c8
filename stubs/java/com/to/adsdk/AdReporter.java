package com.to.adsdk;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.EventLog;

/**
 * Stands in for the ad SDK's ad event reporter: an event is kept in memory (EventLog).
 */
public class AdReporter {

    public static void report(String eventId, AdParams params) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("slotId", params.slotId);
        values.put("desc", params.desc);
        EventLog.add("adsdk", eventId, values);
    }
}

package adsdk.core.stats;

import java.util.Collections;

import analytics.EventLog;

/**
 * Stands in for the ad SDK's analytics: an event is kept in memory (EventLog) when sent.
 */
public class Analytics {

    public interface Event {
        void send();
    }

    public static Event event(String name) {
        return () -> EventLog.add("analytics", name, Collections.emptyMap());
    }
}

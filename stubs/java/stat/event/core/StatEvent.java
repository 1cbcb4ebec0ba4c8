package stat.event.core;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.EventLog;

/**
 * Stands in for the statistics SDK: an event is kept in memory (EventLog) when reported.
 */
public class StatEvent {

    private final String name;
    private final Map<String, String> params = new LinkedHashMap<>();

    private StatEvent(String name) {
        this.name = name;
    }

    public static StatEvent create(String name) {
        return new StatEvent(name);
    }

    public StatEvent put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        EventLog.add("stat", name, params);
    }
}

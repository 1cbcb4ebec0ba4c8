package sdk.core.event;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.EventLog;

/**
 * Stands in for the ad SDK's event tracker: an event is kept in memory (EventLog) when sent.
 */
public class TrackEvent {

    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private TrackEvent(String name) {
        this.name = name;
    }

    public static TrackEvent create(String name) {
        return new TrackEvent(name);
    }

    public TrackEvent put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        EventLog.add("track", name, params);
    }
}

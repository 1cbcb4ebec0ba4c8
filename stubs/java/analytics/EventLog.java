package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shared by the analytics stand-ins (the real SDKs send events to their servers, which can't be
 * had here): keeps each event sent, as "sdk:event {params}", in memory and logs it. Nothing leaves
 * the machine.
 */
public final class EventLog {

    private static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void add(String sdk, String event, Map<String, ?> params) {
        String line = sdk + ":" + event + " " + params;
        SENT.add(line);
        Log.i("EventLog", line);
    }

    public static List<String> sent() {
        return SENT;
    }
}

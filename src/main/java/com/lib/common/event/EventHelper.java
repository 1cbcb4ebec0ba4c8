package com.lib.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default EventBus.
 */
public class EventHelper {

    /**
     * Reaches the subscribers registered on the default bus for the event's type.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

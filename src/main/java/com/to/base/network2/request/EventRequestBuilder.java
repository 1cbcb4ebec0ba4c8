/*
 * Builds the map sent as an event report: the id from setEventId plus the app id and install id,
 * both read from ApiClient when build runs.
 */
package com.to.base.network2.request;

import com.to.base.network2.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an event report: the event's id and who sends it.
 */
public class EventRequestBuilder {

    private String eventId;

    public EventRequestBuilder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public Map<String, Object> build() {
        Map<String, Object> request = new HashMap<>();
        request.put("eventId", eventId);
        request.put("appId", ApiClient.appId);
        // Creates and stores the install id on the first build.
        request.put("appUserId", ApiClient.getAppUserId());
        return request;
    }
}

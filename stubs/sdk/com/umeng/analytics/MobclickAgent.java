/*
 * Stand-in for Umeng's analytics SDK entry point (com.umeng.analytics.MobclickAgent), which can't
 * be had here. It keeps the events the app reports in memory, in the order they came, instead of
 * sending them to the analytics service; events() lets a caller read them back.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One reported event: its id, its attributes and its counted value. */
    public static final class Event {
        public final String eventId;
        public final Map<String, String> attributes;
        public final int value;

        Event(String eventId, Map<String, String> attributes, int value) {
            this.eventId = eventId;
            this.attributes = attributes;
            this.value = value;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        EVENTS.add(new Event(eventId, map == null ? null : new LinkedHashMap<>(map), du));
    }

    /** The events reported so far, oldest first. */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}

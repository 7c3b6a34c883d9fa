package com.statistics.agent;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's lifecycle agent (the callers named it com.b.a.b and several
 * StatisticsAgent packages): sends nothing, only keeps the last event per activity class for
 * tests.
 */
public class StatisticsAgent {
    private static final Map<String, String> lastEvents = new HashMap<String, String>();

    private StatisticsAgent() {
    }

    public static void onResume(Context context) {
        record(context, "onResume");
    }

    public static void onPause(Context context) {
        record(context, "onPause");
    }

    public static void onActivityResume(Context context) {
        record(context, "onActivityResume");
    }

    public static void onActivityDestroy(Context context) {
        record(context, "onActivityDestroy");
    }

    /** Test hook: the last event recorded for that activity class, or null. */
    public static String getLastEvent(Class<?> activityClass) {
        synchronized (lastEvents) {
            return lastEvents.get(activityClass.getName());
        }
    }

    private static void record(Context context, String event) {
        synchronized (lastEvents) {
            lastEvents.put(context.getClass().getName(), event);
        }
    }
}

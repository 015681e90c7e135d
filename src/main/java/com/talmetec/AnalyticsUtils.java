package com.talmetec;

import app.cache.util.UsageTracker;

// Started by the analytics hubs before their plugins: starts the usage tracker (first and last launch times)
// that the reports read.
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void init() {
        UsageTracker.getTracker().init();
    }
}

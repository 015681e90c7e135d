package com.talmetec;

import java.util.HashMap;
import java.util.Map;

import app.stats.report.SdkManager;

// Plain-event facade: hands an event and its parameters to the analytics hub.
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getApplication(), eventId, new HashMap<>(params));
    }
}

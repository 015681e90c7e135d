package com.talmetec;

import ad.feed.MmkvStore;
import app.stats.report.SdkManager;

// Started by the analytics hubs before their plugins and counters: opens the key-value store they count in
// (which starts the session timer).
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void init() {
        MmkvStore.init(SdkManager.getSdkInstance().getApplication());
    }
}

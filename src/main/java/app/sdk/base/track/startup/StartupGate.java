package app.sdk.base.track.startup;

import ad.feed.MmkvStore;
import app.stats.report.SdkManager;

/** The first step of the launch: opens the key-value store the launch flow records into. */
public class StartupGate {
    public static void init() {
        MmkvStore.init(SdkManager.getSdkInstance().getApplication());
    }
}

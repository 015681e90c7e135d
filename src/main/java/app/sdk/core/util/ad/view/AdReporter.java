package app.sdk.core.util.ad.view;

/** Told when the screen's configuration changes while an ad is laid out. */
public interface AdReporter {
    void reportConfigChange();
}

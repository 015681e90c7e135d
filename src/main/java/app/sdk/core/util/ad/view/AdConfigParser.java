package app.sdk.core.util.ad.view;

/** The ad layout's configuration, read again when the screen's configuration changes. */
public interface AdConfigParser {
    void refresh();
}

/*
 * Three void hooks: start, stop, and a visibility change carrying a boolean.
 */
package app.ads.core.event.listener.callback;

/**
 * @noinspection unused
 */
public interface StateCallback {
    void onStart();

    void onVisibilityChanged(boolean showAdsView);

    void onStop();
}

/*
 * Declares no members; every inherited lifecycle hook defaults to doing nothing.
 */
package app.ads.core.event.listener.callback;

public interface BaseAdView extends AppContextHolder {
}

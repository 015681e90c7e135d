package app.ads.core.event.listener.callback;

/**
 * This declares no methods, so implementing it only tags a type.
 */
public interface AdMarker {
}

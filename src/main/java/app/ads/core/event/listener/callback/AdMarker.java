package app.ads.core.event.listener.callback;

// 标记接口
/**
 * This declares no methods, so implementing it only tags a type.
 */
public interface AdMarker {
}

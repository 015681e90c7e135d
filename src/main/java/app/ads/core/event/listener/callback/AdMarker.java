package app.ads.core.event.listener.callback;

// 标记接口
public interface AdMarker {
}

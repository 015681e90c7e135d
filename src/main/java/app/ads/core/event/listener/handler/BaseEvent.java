package app.ads.core.event.listener.handler;

/**
 * 这个接口，本身没有方法
 */
public interface BaseEvent {
}

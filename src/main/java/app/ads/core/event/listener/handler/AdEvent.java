/*
 * Empty marker interface that serves as the argument type of ActionCallback.handleEvent.
 */
package app.ads.core.event.listener.handler;

public interface AdEvent {
}

/*
 * Empty interface, used as the session type passed to AdLoadCallback.onError.
 */
package app.ads.core.event.listener.handler;

public interface BaseSession {
}

/*
 * Declares no methods, so any class can take on this type without adding code.
 */
package app.ads.core.event.listener.handler;

public interface BaseConfig {
}

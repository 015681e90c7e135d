/*
 * Empty interface, so implementing classes satisfy it without writing any methods.
 */
package app.ads.core.event.listener.handler;

public interface BaseSettings {
}

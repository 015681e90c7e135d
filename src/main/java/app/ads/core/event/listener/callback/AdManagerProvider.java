/*
 * Declares nothing new; only AppContextHolder's empty default lifecycle hooks apply.
 */
package app.ads.core.event.listener.callback;

public interface AdManagerProvider extends AppContextHolder {
}

/*
 * Empty extension of AppContextHolder; override only the needed lifecycle hooks.
 */
package app.ads.core.event.listener.callback;

public interface AppLifecycleCallback extends AppContextHolder {
}

/*
 * Member-free AppContextHolder extension; all hooks default to empty bodies.
 */
package app.ads.core.event.listener.callback;

public interface LifecycleHook extends AppContextHolder {
}

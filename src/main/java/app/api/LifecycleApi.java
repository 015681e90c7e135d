package app.api;

import app.ads.core.event.listener.callback.AppContextHolder;

/**
 * The analytics hub's module (analytics/tracker): takes every Application and Activity hook.
 */
public interface LifecycleApi extends AppContextHolder {
}

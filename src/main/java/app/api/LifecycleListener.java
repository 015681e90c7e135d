package app.api;

import app.ads.core.event.listener.callback.AppContextHolder;

/**
 * The social sign-in and sharing module: takes the Activity hooks and the SDK start.
 */
public interface LifecycleListener extends AppContextHolder {
}

package app.api;

import app.ads.core.event.listener.callback.DimenUtils;

/**
 * The module loader's module: loads the modules when the SDK starts and tells when they are done.
 */
public interface AppLifecycle extends DimenUtils {
}

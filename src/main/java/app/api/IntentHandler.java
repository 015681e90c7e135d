package app.api;

import app.ads.core.event.listener.callback.AdDispatcher;

/**
 * The payment module: the lifecycle hooks, new intents and activity results.
 */
public interface IntentHandler extends AdDispatcher {
}

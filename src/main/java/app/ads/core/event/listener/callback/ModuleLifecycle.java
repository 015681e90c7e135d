package app.ads.core.event.listener.callback;

/**
 * A module that takes the lifecycle hooks, new intents and activity results.
 */
public interface ModuleLifecycle extends AdDispatcher, DigestUtil {
}

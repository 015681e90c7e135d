package app.ads.core.event.listener;

import app.ads.core.event.listener.callback.AdDispatcher;
import app.ads.core.event.listener.callback.AppContextHolder;
import app.ads.core.event.listener.callback.AppLifecycleCallback;
import app.ads.core.event.listener.callback.DigestUtil;
import app.ads.core.event.listener.callback.DimenUtils;
import app.ads.core.event.listener.callback.ModuleLifecycle;
import app.ads.core.event.listener.callback.TrackingCallback;
import app.api.AnalyticsBridge;
import app.api.IntentHandler;
import app.api.LifecycleApi;
import app.api.LifecycleListener;
import app.sdk.core.service.provider.ServiceManager;

/**
 * The modules the app-level dispatcher (app.ads.core.sdk.bridge.IntentRouter) hands the lifecycle to, each
 * looked up by its service interface; null where no registry holds one.
 */
public final class ModuleRegistry {
    public static AppContextHolder payTypeMap = ServiceManager.getService(AppLifecycleCallback.class);
    public static AppContextHolder payInstances = ServiceManager.getService(LifecycleApi.class);
    public static AppContextHolder marketType = ServiceManager.getService(AnalyticsBridge.class);
    public static DigestUtil appInstances = ServiceManager.getService(ModuleLifecycle.class);
    public static AdDispatcher pendingPayResults = ServiceManager.getService(IntentHandler.class);
    public static AppContextHolder secondaryInstances = ServiceManager.getService(TrackingCallback.class);
    public static DimenUtils dimenUtils = ServiceManager.getService(DimenUtils.class);
    public static AppContextHolder exitCallback = ServiceManager.getService(LifecycleListener.class);

    private ModuleRegistry() {
    }
}

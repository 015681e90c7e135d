package app.registry;

import adsdk.core.app.base.sdk.api.AdGate;
import app.api.AnalyticsBridge;
import app.api.ImmersiveHelper;
import app.api.LoginCallback;
import app.sdk.core.service.provider.ServiceManager;

/**
 * The services the SDK's parts call directly, each looked up by its service interface; null where no
 * registry holds one.
 */
public final class SdkRegistry {
    public static AnalyticsBridge instance = ServiceManager.getService(AnalyticsBridge.class);
    public static LoginCallback loginCallback = ServiceManager.getService(LoginCallback.class);
    public static ImmersiveHelper immersiveHelper = ServiceManager.getService(ImmersiveHelper.class);
    public static AdGate loaded = ServiceManager.getService(AdGate.class);

    private SdkRegistry() {
    }
}

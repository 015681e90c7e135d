package app.sdk.base.common.registry;

import app.sdk.core.service.provider.ServiceManager;

/**
 * The pay side's service, looked up by its interface like the SDK's other services (app.registry.SdkRegistry);
 * null where no registry holds one.
 */
public final class SdkRegistry {
    public static DirectPayService instance = ServiceManager.getService(DirectPayService.class);

    private SdkRegistry() {
    }
}

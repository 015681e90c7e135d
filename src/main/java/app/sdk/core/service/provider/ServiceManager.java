package app.sdk.core.service.provider;

import android.util.SparseArray;

import java.util.HashMap;

import com.callaria.RouteRegistry;
import com.cynonex.factories.ProviderFactoryThree;
import com.ogdslu.ServiceModuleProvider;

/**
 * Collects the registries' maps and answers a lookup by service interface (and tag).
 */
public final class ServiceManager {
    private static final ServiceProvider[] PROVIDERS = {
            new RouteRegistry(),
            new ProviderFactoryThree(),
            new ServiceModuleProvider(),
    };

    private static HashMap<Class, SparseArray<Object>> services;

    private ServiceManager() {
    }

    private static synchronized HashMap<Class, SparseArray<Object>> services() {
        if (services == null) {
            services = new HashMap<>();
            for (ServiceProvider provider : PROVIDERS) {
                services.putAll(provider.getProviders());
            }
        }
        return services;
    }

    /** The implementation registered for the interface under tag 0, or null. */
    public static <T> T getService(Class<T> type) {
        return getService(type, 0);
    }

    public static <T> T getService(Class<T> type, int tag) {
        SparseArray<Object> tags = services().get(type);
        return tags == null ? null : type.cast(tags.get(tag));
    }
}

package app.sdk.core.service.provider;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A module's registry: the service implementations it holds, by service interface, then by tag.
 */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getProviders();
}

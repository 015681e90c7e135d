/*
 * Provides a fixed, static table of service implementations through the ServiceProvider interface.
 * Each interface class maps to a SparseArray of instances keyed by index; here ImmersiveHelper
 * gets one ImmersiveHelperImpl at index 0, created once when the class loads.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.provider.ServiceProvider;
import app.api.ImmersiveHelper;

public final class ServiceRegistry implements ServiceProvider {

    // Maps each service interface to its implementations, keyed by index.
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> immersiveHelperEntries = new SparseArray<Object>();
        immersiveHelperEntries.put(0, new app.impl.ImmersiveHelperImpl());
        registry.put(ImmersiveHelper.class, immersiveHelperEntries);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the static map itself, so any change a caller makes is seen by every later
        // caller.
        return registry;
    }
}
